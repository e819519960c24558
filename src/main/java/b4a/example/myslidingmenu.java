/*
 * A side drawer: a menu panel slides in from the left or right edge over a translucent cloak,
 * moved step by step by a 15 ms timer towards _target. _initialize adds the cloak, the menu, a
 * title label and a scroll view once, hidden and of zero size. _settings and _settitle change the
 * look, and _additem appends rows to the scroll panel. _openmenu lays everything out for the
 * current screen and starts the slide in. _closemenu, a cloak tap or an item tap (when
 * _closeonclick) starts the slide out, and the tick hides the views at the end. An item tap posts
 * "<prefix>_Click" with the item's id to the owner, if that sub exists.
 */
package b4a.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class myslidingmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA once per instance and fills the static sub table on first use, then resets
	 * all fields through _class_globals on every call.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.myslidingmenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4a.example.myslidingmenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mowner = null;
/**
 * Prefix for the owner's event sub, giving for example "Menu_Click".
 */
public String _mprefix = "";
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public PanelWrapper _cloak = null;
public PanelWrapper _menu = null;
public LabelWrapper _title = null;
public ScrollViewWrapper _scroll = null;
public anywheresoftware.b4a.objects.Timer _slidetimer = null;
/**
 * Flips as soon as opening or closing starts, before the slide ends; the tick reads it to decide
 * whether to hide the views.
 */
public boolean _isopen = false;
/**
 * Left coordinate that the timer moves the menu towards.
 */
public int _target = 0;
/**
 * Y of the next row; kept equal to the scroll panel's height.
 */
public int _nexttop = 0;
/**
 * _offscreenleft and _openmenu compare _slidefrom with this value; any other value slides from the
 * right.
 */
public int _slide_from_left = 0;
public int _populate_static = 0;
public int _justify_center = 0;
public int _slidefrom = 0;
public int _populate = 0;
/**
 * Time in ms for the menu to travel its own width.
 */
public int _animation_time = 0;
public int _back_colour = 0;
public int _item_height = 0;
public int _menu_width = 0;
public int _title_height = 0;
public int _text_size = 0;
public boolean _closeonclick = false;
/**
 * One row: a label "Item" tagged with the id, and the icon (when initialised) over its left end,
 * also "Item" with the same tag, so a tap on either reports the id.
 */
public String  _additem(CanvasWrapper.BitmapWrapper _icon,String _text,int _textcolour,int _backcolour,String _itemid) throws Exception{
LabelWrapper _lbl = new LabelWrapper();
ImageViewWrapper _iv = new ImageViewWrapper();
// The row width is the menu width at the time of adding.
int _w = _menuwidth();
int _gap = __c.DipToCurrent((int) (4));
boolean _hasicon = _icon!= null && _icon.IsInitialized();
_lbl.Initialize(ba,"Item");
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(_textcolour);
_lbl.setColor(_backcolour);
_lbl.setTextSize((float) (_text_size));
_lbl.setSingleLine(__c.True);
_lbl.setGravity((int) (__c.Gravity.CENTER_VERTICAL+__c.Gravity.LEFT));
_lbl.setTag((Object)(_itemid));
((android.widget.TextView)(_lbl.getObject())).setPadding((int) (_hasicon ? _item_height : __c.DipToCurrent((int) (8))),0,__c.DipToCurrent((int) (4)),0);
_scroll.getPanel().AddView((android.view.View)(_lbl.getObject()),(int) (0),_nexttop,_w,_item_height);
if (_hasicon) { 
_iv.Initialize(ba,"Item");
_iv.setGravity(__c.Gravity.FILL);
_iv.setBitmap((android.graphics.Bitmap)(_icon.getObject()));
_iv.setTag((Object)(_itemid));
// The icon is inset by _gap on all sides within the row's square.
_scroll.getPanel().AddView((android.view.View)(_iv.getObject()),_gap,(int) (_nexttop+_gap),(int) (_item_height-2*_gap),(int) (_item_height-2*_gap));
 };
_nexttop = (int) (_nexttop+_item_height);
// Growing the panel lets the scroll view scroll through all rows.
_scroll.getPanel().setHeight(_nexttop);
return "";
}
/**
 * Defaults, used where _settings is given -1.
 */
public String  _class_globals() throws Exception{
// _justify_center and _slide_from_left are constants offered for _settitle and _settings.
_mowner = new Object();
_mprefix = "";
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_cloak = new PanelWrapper();
_menu = new PanelWrapper();
_title = new LabelWrapper();
_scroll = new ScrollViewWrapper();
_slidetimer = new anywheresoftware.b4a.objects.Timer();
_isopen = __c.False;
_target = (int) (0);
_nexttop = (int) (0);
_slide_from_left = (int) (0);
_populate_static = (int) (0);
_justify_center = __c.Gravity.CENTER;
_slidefrom = _slide_from_left;
_populate = _populate_static;
_animation_time = (int) (300);
_back_colour = __c.Colors.White;
_item_height = __c.DipToCurrent((int) (50));
_menu_width = __c.DipToCurrent((int) (300));
_title_height = __c.DipToCurrent((int) (50));
_text_size = (int) (18);
_closeonclick = __c.True;
return "";
}
/**
 * Removes every row and restarts placement at the top of the panel.
 */
public String  _clear() throws Exception{
_scroll.getPanel().RemoveAllViews();
_nexttop = (int) (0);
_scroll.getPanel().setHeight((int) (0));
return "";
}
/**
 * A tap outside the menu closes it.
 */
public String  _cloak_click() throws Exception{
_closemenu();
return "";
}
/**
 * Slides the menu back out; the tick hides it when it is off the screen.
 */
public String  _closemenu() throws Exception{
// Closing a menu that is already closed does nothing.
if (_isopen==__c.False) { 
return "";};
_isopen = __c.False;
// Slides from wherever the menu is, so closing during the slide in reverses it.
_target = _offscreenleft();
_slidetimer.setEnabled(__c.True);
return "";
}
/**
 * Must precede every other call. The views are added hidden with zero size, and _openmenu sizes
 * them. The timer is created disabled.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _module,String _eventprefix) throws Exception{
innerInitialize(_ba);
_mactivity = _activity;
_mowner = _module;
_mprefix = _eventprefix;
_cloak.Initialize(ba,"Cloak");
_cloak.setColor(__c.Colors.ARGB((int) (120),(int) (0),(int) (0),(int) (0)));
_mactivity.AddView((android.view.View)(_cloak.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_cloak.setVisible(__c.False);
_menu.Initialize(ba,"Menu");
_mactivity.AddView((android.view.View)(_menu.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_menu.setVisible(__c.False);
_title.Initialize(ba,"");
_title.setTypeface(__c.Typeface.DEFAULT_BOLD);
_menu.AddView((android.view.View)(_title.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_scroll.Initialize(ba,(int) (0));
_menu.AddView((android.view.View)(_scroll.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// Each tick moves the menu once; the interval also sets the step size in _slidetimer_tick.
_slidetimer.Initialize(ba,"SlideTimer",(long) (15));
_slidetimer.setEnabled(__c.False);
return "";
}
public String  _item_click() throws Exception{
ConcreteViewWrapper _v = null;
String _id = "";
// The sender is either the row's label or its icon; both carry the same id tag.
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(android.view.View)(__c.Sender(ba)));
_id = BA.ObjectToString(_v.getTag());
// The menu starts closing before the owner is told; the owner's sub is posted and runs after this
// event.
if (_closeonclick) { 
_closemenu();};
// Without a matching sub in the owner, the tap only closes the menu.
if (__c.SubExists(ba,_mowner,_mprefix+"_Click")) { 
__c.CallSubDelayed2(ba,_mowner,_mprefix+"_Click",(Object)(_id));};
return "";
}
public String  _menu_click() throws Exception{
// Swallows taps between the items so they do not reach the cloak.
return "";
}
/**
 * Caps the menu at the screen width: 900 px asked on a 720 px screen gives 720.
 */
public int  _menuwidth() throws Exception{
return (int) (__c.Min(_menu_width,_mactivity.getWidth()));
}
/**
 * The resting place when closed: one menu width left of the screen, or just past its right edge.
 */
public int  _offscreenleft() throws Exception{
if (_slidefrom==_slide_from_left) { 
return (int) (-_menuwidth());};
return _mactivity.getWidth();
}
/**
 * Lays the menu out for the current screen, the title row only when it has text, and slides it in
 * over the cloak.
 */
public String  _openmenu() throws Exception{
int _w = _menuwidth();
int _h = _mactivity.getHeight();
int _th = 0;
// Opening while already open does nothing.
if (_isopen) { 
return "";};
_isopen = __c.True;
// An empty title gets zero height, and the scroll view takes the full height.
if ((BA.ObjectToString(_title.getText())).equals("") == false) { 
_th = _title_height;};
_cloak.SetLayout((int) (0),(int) (0),_mactivity.getWidth(),_h);
_cloak.setVisible(__c.True);
// The cloak and then the menu are brought to the front, so the menu lies above the cloak and both
// lie above other views.
_cloak.BringToFront();
// Every opening starts off the screen on the chosen side.
_menu.SetLayout(_offscreenleft(),(int) (0),_w,_h);
_menu.setColor(_back_colour);
_menu.setVisible(__c.True);
_menu.BringToFront();
_title.SetLayout((int) (0),(int) (0),_w,_th);
_scroll.SetLayout((int) (0),_th,_w,(int) (_h-_th));
_scroll.getPanel().setWidth(_w);
// The list is shown from its first row each time.
_scroll.setScrollPosition((int) (0));
if (_slidefrom==_slide_from_left) { 
_target = (int) (0);
 }else {
// From the right, the menu's right edge stops at the screen's right edge.
_target = (int) (_mactivity.getWidth()-_w);
 };
_slidetimer.setEnabled(__c.True);
return "";
}
public String  _settitle(String _text,int _textcolour,int _backcolour,int _justify) throws Exception{
_title.setText(BA.ObjectToCharSequence(_text));
_title.setTextColor(_textcolour);
_title.setColor(_backcolour);
_title.setTextSize((float) (_text_size+2));
_title.setGravity(_justify);
return "";
}
/**
 * Slide side, how items are kept (static: as added, until _clear), animation ms, background colour,
 * item height px, menu width px, title height px, text size, close on click. -1 keeps the default.
 */
public String  _settings(int _slideside,int _populatemode,int _animationms,int _backcolour,int _itemheight,int _menuwidth,int _titleheight,int _textsize,boolean _closeonitemclick) throws Exception{
// These two are copied without the -1 test; a side of -1 differs from _slide_from_left and so
// slides from the right.
_slidefrom = _slideside;
_populate = _populatemode;
if (_animationms!=-1) { 
_animation_time = _animationms;};
if (_backcolour!=-1) { 
_back_colour = _backcolour;};
if (_itemheight!=-1) { 
_item_height = _itemheight;};
if (_menuwidth!=-1) { 
_menu_width = _menuwidth;};
if (_titleheight!=-1) { 
_title_height = _titleheight;};
if (_textsize!=-1) { 
_text_size = _textsize;};
// Always taken as given; there is no keep-default value.
_closeonclick = _closeonitemclick;
return "";
}
/**
 * Moves the menu a step towards _target, so that a whole width takes _animation_time ms; once
 * closed, hides menu and cloak.
 */
public String  _slidetimer_tick() throws Exception{
// Example: a 600 px menu, 15 ms interval and 300 ms animation give 600·15/300 = 30 px per tick, 20
// ticks in all. An animation time of 0 counts as 1 ms, so the move ends in one tick; the step is
// never below 1 px.
int _step = (int) (__c.Max(1,_menuwidth()*_slidetimer.getInterval()/(double)__c.Max(1,_animation_time)));
// Within one step of the target the menu snaps to it, so it never overshoots or oscillates.
if (__c.Abs(_target-_menu.getLeft())<=_step) { 
_menu.setLeft(_target);
_slidetimer.setEnabled(__c.False);
// Only a closing slide hides the views; an opening slide leaves them shown.
if (_isopen==__c.False) { 
_menu.setVisible(__c.False);
_cloak.setVisible(__c.False);
 };
 }else if(_target>_menu.getLeft()) { 
_menu.setLeft((int) (_menu.getLeft()+_step));
 }else {
_menu.setLeft((int) (_menu.getLeft()-_step));
 };
return "";
}
/**
 * Keeps the sender for Sender(ba) and answers SubNotFound, leaving dispatch to the sub table
 * loaded in innerInitialize.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
