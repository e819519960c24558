/*
 * Builds a vertical list of tappable items inside a scroll view's inner panel, with the newest
 * entry always at the top. Every add or line break first calls the shifting helper, which pushes
 * all existing views down by the new height and grows the panel when needed. Removal deletes every
 * view carrying a tag and pulls lower views up to close the gap. Taps and long presses on any part
 * of an item are passed on as delayed calls to subs on the owning module, named from the event
 * prefix, with the item's tag as argument. The owner must call the initialize method before
 * anything else.
 */
package b4a.takethis.walk2gps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mylistviewclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static table of sub names to methods, shared by all instances and filled by the first
     * instance that initializes.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, then resets the fields through the globals sub: by
     * reflection in shell mode, otherwise by raising it as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.mylistviewclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4a.takethis.walk2gps.mylistviewclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _the_module = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _the_scrollview = null;
public int _the_textsize = 0;
public String _the_eventprefix = "";
public int _back_colour = 0;
public int _title_colour = 0;
public int _text_colour = 0;
public int _line_break_colour = 0;
/**
 * Counts items added through the add methods; clear resets it, line breaks and gaps never change
 * it, and removing an item does not lower it.
 */
public int _itemcount = 0;
public int _no_transparent = 0;
public b4a.example.mydialogsextras _mydialogsextras = null;
public b4a.takethis.walk2gps.main _main = null;
public b4a.takethis.walk2gps.starter _starter = null;
public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
/**
 * Loads the icon by file name from the assets folder and hands it, with the other arguments, to
 * the bitmap overload.
 */
public String  _additem(String _icon_filename,int _back_colour_item,String _title,String _text,String _dayforid,String _tag) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon_filename);
_additem2(_icon,_back_colour_item,_title,_text,_dayforid,_tag);
return "";
}
public String  _additem2(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,int _back_colour_item,String _title,String _text,String _dayforid,String _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgimage = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltxt = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldayforid = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmp = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
int _paddingleft = 0;
int _paddingtop = 0;
int _top_outer = 0;
int _left_title_text = 0;
int _right_outer = 0;
int _top_title = 0;
int _top_text = 0;
int _top_date = 0;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_imgimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltxt = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldayforid = new anywheresoftware.b4a.objects.LabelWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 // used to measure the height of multi-line labels
_su = new anywheresoftware.b4a.objects.StringUtils();
_paddingleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_paddingtop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7));
 // every view of the item raises the same "Item" events
_pnl.Initialize(ba,"Item");
_imgimage.Initialize(ba,"Item");
_lbltitle.Initialize(ba,"Item");
_lbltxt.Initialize(ba,"Item");
_lbldayforid.Initialize(ba,"Item");
_lbltitle.setText(BA.ObjectToCharSequence(_textorticks(_title)));
_lbltitle.setTextColor(_title_colour);
_lbltitle.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lbltitle.setTextSize((float) (_the_textsize*1.2));
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lbltxt.setText(BA.ObjectToCharSequence(_textorticks(_text)));
_lbltxt.setTextColor(_text_colour);
_lbltxt.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lbltxt.setTextSize(_the_textsize);
_lbldayforid.setText(BA.ObjectToCharSequence(_textorticks(_dayforid)));
_lbldayforid.setTextColor(_text_colour);
_lbldayforid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lbldayforid.setTextSize(_the_textsize);
_pnl.setTag((Object)(_tag));
_imgimage.setTag((Object)(_tag));
_lbltitle.setTag((Object)(_tag));
_lbltxt.setTag((Object)(_tag));
_lbldayforid.setTag((Object)(_tag));
// The bitmap becomes the image view's background, so it is stretched to the 35 dip square set
// below.
_bmp.Initialize((android.graphics.Bitmap)(_icon.getObject()));
_imgimage.setBackground(_bmp.getObject());
// Added at zero size at the panel's top-left; position and size are set once the child labels have
// been measured.
_the_scrollview.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_pnl.setColor(_back_colour_item);
_top_outer = (int) (0);
 // position after the image
_left_title_text = 0;
// Labels run from just after the icon to the right edge of the scroll view.
_right_outer = _the_scrollview.getWidth();
_top_title = _top_outer+_paddingtop;
 // position after the title
_top_text = 0;
_pnl.AddView((android.view.View)(_imgimage.getObject()),_paddingleft,_top_title,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
// Reads back the icon's placement, e.g. 10 dip left + 35 dip width + 20 dip gap = 65 dip, where
// the title and text begin.
_left_title_text = (int) (_imgimage.getLeft()+_imgimage.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
 // the title starts a little above the icon
_pnl.AddView((android.view.View)(_lbltitle.getObject()),_left_title_text,(int) (_top_title-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3+2))),(int) (_right_outer-_left_title_text),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3+1),ba));
// Replaces the provisional height, 4% of screen height, with the measured height of the possibly
// wrapped title.
_lbltitle.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbltitle.getObject()),BA.ObjectToCharSequence(_lbltitle.getText())));
// The text starts 5 dip above the title's bottom, pulling the two labels slightly together.
_top_text = (int) (_top_title-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_lbltitle.getHeight()*1.0);
_pnl.AddView((android.view.View)(_lbltxt.getObject()),_left_title_text,_top_text,(int) (_right_outer-_left_title_text),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3+0),ba));
_lbltxt.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbltxt.getObject()),BA.ObjectToCharSequence(_lbltxt.getText())));
_top_date = (int) (_top_text+_lbltxt.getHeight());
// The date line is added only for a non-empty value; otherwise the item ends at the text's bottom.
if ((_dayforid).equals("") == false) { 
_pnl.AddView((android.view.View)(_lbldayforid.getObject()),_left_title_text,_top_date,(int) (_right_outer-_left_title_text),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3+0),ba));
_lbldayforid.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbldayforid.getObject()),BA.ObjectToCharSequence(_lbldayforid.getText())));
_top_date = (int) (_top_date+_lbldayforid.getHeight());
 };
_pnl.setWidth(_right_outer);
// Item height is the bottom of its last label plus a 10 dip bottom margin.
_pnl.setHeight((int) (_top_date+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 // new items are always shown at the top
_makeroomfornewitem_attop(_pnl.getHeight());
// The shifting helper also moved this new panel down by its own height, so it is put back at the
// top here.
_pnl.setTop((int) (0));
_itemcount = (int) (_itemcount+1);
return "";
}
public String  _class_globals() throws Exception{
 // module that receives the events
_the_module = new Object();
// An unwrapped wrapper, so IsInitialized stays false until the initialize method supplies a real
// scroll view.
_the_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_the_textsize = 0;
_the_eventprefix = "";
_back_colour = 0;
_title_colour = 0;
_text_colour = 0;
_line_break_colour = 0;
_itemcount = 0;
_no_transparent = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
return "";
}
public String  _clear() throws Exception{
 // remove all items
if (_the_scrollview.IsInitialized()) { 
_the_scrollview.getPanel().RemoveAllViews();
_the_scrollview.getPanel().setHeight((int) (0));
// With no views left, the helper sets the panel height to 94% of screen height, and the 70 dip
// value is unused.
_makeroomfornewitem_attop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
 };
_itemcount = (int) (0);
return "";
}
/**
 * Pushes all existing views down by the given number of pixels, leaving an empty band at the top
 * without adding a view.
 */
public String  _gap(int _gap) throws Exception{
_makeroomfornewitem_attop(_gap);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview,String _eventprefix) throws Exception{
// Must run first, because it resets every field through the globals sub and would wipe the
// assignments below.
innerInitialize(_ba);
_the_module = _module;
// Default body size of 14; titles use 1.2 times that, i.e. 16.8.
_the_textsize = (int) (14);
_the_scrollview = _scrollview;
_the_eventprefix = _eventprefix;
// Colours are stored only if the passed scroll view is already initialized, since the setter
// checks it.
_setcolours(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Gray),anywheresoftware.b4a.keywords.Common.Colors.Gray);
return "";
}
public boolean  _isempty() throws Exception{
// Based on the item counter, so a list holding only line breaks still counts as empty.
return _itemcount==0;
}
/**
 * Each view of an item carries the item's tag, so whichever part was tapped yields the same tag.
 * The module's Selected sub is called later, after this event returns, and only if that sub
 * exists.
 */
public String  _item_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _sc = null;
_sc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_sc = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_sc, (android.view.View) anywheresoftware.b4a.keywords.Common.Sender(ba));
anywheresoftware.b4a.keywords.Common.LogImpl("511927555",BA.ObjectToString(_sc.getTag()),0);
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_the_module,_the_eventprefix+"_Selected")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_the_module,_the_eventprefix+"_Selected",_sc.getTag());
 };
return "";
}
/**
 * Same routing as a click, but targets the module's LongPress sub.
 */
public String  _item_longclick() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _sc = null;
_sc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_sc = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_sc, (android.view.View) anywheresoftware.b4a.keywords.Common.Sender(ba));
anywheresoftware.b4a.keywords.Common.LogImpl("511993091",BA.ObjectToString(_sc.getTag()),0);
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_the_module,_the_eventprefix+"_LongPress")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_the_module,_the_eventprefix+"_LongPress",_sc.getTag());
 };
return "";
}
public String  _linebreak() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(ba,"");
_pnl.setTag((Object)(""));
_pnl.setColor(_line_break_colour);
_makeroomfornewitem_attop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// A 2 dip line inset 20 dip on both sides, placed at minus 5 dip after the other views were pushed
// down by 5 dip. BringToFront keeps it drawn above overlapping items.
_the_scrollview.getPanel().AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_the_scrollview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnl.BringToFront();
return "";
}
/**
 * Shifts views by the given amount in pixels. It relies on the scroll view being initialized.
 */
public String  _makeroomfornewitem_attop(int _howmuch) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
int _i = 0;
if (_the_scrollview.getPanel().getNumberOfViews()==0) { 
 // empty list: the panel fills the visible area
_the_scrollview.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),ba)));
 }else {
 // push every existing view down and grow the panel when needed
{
final int step10 = 1;
final int limit10 = (int) (_the_scrollview.getPanel().getNumberOfViews()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_the_scrollview.getPanel().GetView(_i).getObject()));
_v.setTop((int) (_v.getTop()+_howmuch));
// Grows the panel when a shifted view comes within twice the shift of its bottom. For example,
// panel 1000, shift 100, view now at 850: 1000 − 200 < 850, so the height becomes 1050.
if (_the_scrollview.getPanel().getHeight()-_howmuch*2<_v.getTop()) {
_the_scrollview.getPanel().setHeight((int) (_v.getTop()+(_howmuch*2)));
 };
 }
};
 };
return "";
}
public String  _removeitem(String _tag) throws Exception{
int _topofitem = 0;
int _bottomofitem = 0;
int _removedtop = 0;
int _removedbottom = 0;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_topofitem = (int) (0);
_bottomofitem = (int) (0);
if (_the_scrollview.getPanel().getNumberOfViews()==0) { 
return "";};
// Minus one marks that no matching view has been found yet.
_removedtop = (int) (-1);
_removedbottom = (int) (-1);
_i = 0;
 // remove every view with this tag and remember the space they covered
{
final int step6 = -1;
final int limit6 = (int) (0);
// Walks from the last index down, so removing a view does not shift the indexes still to be
// visited.
for (_i = (int) (_the_scrollview.getPanel().getNumberOfViews()-1) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_the_scrollview.getPanel().GetView(_i).getObject()));
// Line breaks carry an empty tag, so they match only an empty tag argument.
if (_v.getTag().equals((Object)(_tag))) { 
_topofitem = _v.getTop();
_bottomofitem = (int) (_topofitem+_v.getHeight());
// Over all removed views, removedtop keeps the smallest top and removedbottom the largest bottom,
// so the gap covers every view with this tag.
if (_removedtop==-1 || _removedtop>_topofitem) { 
_removedtop = _topofitem;
 };
if (_removedbottom<_bottomofitem) { 
_removedbottom = _bottomofitem;
 };
_the_scrollview.getPanel().RemoveViewAt(_i);
 };
 }
};
if (_topofitem==-1 || _bottomofitem==-1) { 
return "";};
 // close the gap left by the removed views
{
final int step20 = 1;
final int limit20 = (int) (_the_scrollview.getPanel().getNumberOfViews()-1);
for (_i = (int) (0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20)) ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_the_scrollview.getPanel().GetView(_i).getObject()));
// Views at or below the removed band move up by its height. For example, a band from 100 to 250
// moves a view at 300 up to 150.
if (_v.getTop()>=_removedbottom) { 
_v.setTop((int) (_v.getTop()-(_removedbottom-_removedtop)));};
 }
};
// The panel shrinks by the same band height.
_the_scrollview.getPanel().setHeight((int) (_the_scrollview.getPanel().getHeight()-(_removedbottom-_removedtop)));
return "";
}
public boolean  _scrollview_isinitialised() throws Exception{
return _the_scrollview.IsInitialized();
}
public String  _setcolours(int __back_colour,int __title_colour,String _text_colour_str,int _line_break_colour_) throws Exception{
if (_the_scrollview.IsInitialized()) { 
_back_colour = __back_colour;
_title_colour = __title_colour;
// The text colour arrives as a numeric string and is parsed through a double, so a non-numeric
// string throws NumberFormatException.
_text_colour = (int)(Double.parseDouble(_text_colour_str));
_line_break_colour = _line_break_colour_;
_the_scrollview.setColor(_back_colour);
 };
return "";
}
public String  _textorticks(String _txt) throws Exception{
 // numeric text is treated as ticks and shown as a date
if (_txt.equals("0") == false && _txt.equals("") == false && anywheresoftware.b4a.keywords.Common.IsNumber(_txt)) { 
_txt = b4a.takethis.walk2gps.extras._formatdatetime(ba,(long)(Double.parseDouble(_txt)));
 };
return _txt;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the event sender in BA.senderHolder and reports every sub name as not found by this
// delegate.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
