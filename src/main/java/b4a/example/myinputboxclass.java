/*
 * Shows a modal text-input box over an activity: a translucent cloak covering the whole screen and
 * a centred box holding a title bar, a prompt, an edit field and up to three buttons, the title
 * bar and buttons built by mydialogsextras. _initialize must run first to set the activity and the
 * owner module. _myinputbox2 then builds the views and sets _inuse. A button tap, a cloak tap or
 * _cancel all end in _answer, which records _response and _inputtext, removes the views and posts
 * "Click" to the owner, which reads those two fields. The public settings fields (_box_width,
 * _box_height, _inputtype, colours) are read each time a box is built.
 */
package b4a.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

public class myinputboxclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds this instance's BA once and loads the sub table into the static htSubs only for the
	 * first instance. It then runs _class_globals every time, so calling _initialize again resets
	 * all settings to their defaults.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.myinputboxclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4a.example.myinputboxclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module that receives the delayed "Click"; set by _initialize.
 */
public Object _mowner = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public PanelWrapper _cloak = null;
public PanelWrapper _box = null;
public EditTextWrapper _edit = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
/**
 * True from building a box until _answer. _answer checks it, so only the first answer per box
 * reaches the owner.
 */
public boolean _inuse = false;
/**
 * Copied from the field when the box closes, whichever button closed it, cancel included.
 */
public String _inputtext = "";
public int _inputtype = 0;
public int _input_type_text = 0;
public int _input_type_numbers = 0;
public int _box_width = 0;
public int _box_height = 0;
/**
 * Code of the last answer: the tag of the tapped button, or _response_cancel for a cloak tap or
 * _cancel.
 */
public int _response = 0;
public int _response_positive = 0;
public int _response_negative = 0;
public int _response_cancel = 0;
public int _header_colour = 0;
public int _button_colour = 0;
/**
 * Keeps what was typed, closes the box and tells the owner: main waits for "Click" from this box.
 * Nothing typed is refused here; the owner checks it.
 */
public String  _answer(int _r) throws Exception{
// A box that is already closed ignores further taps, so the owner gets one "Click" per box.
if (_inuse==__c.False) { 
return "";};
_response = _r;
// Read before the views are removed, while the field still holds the typed text.
_inputtext = BA.ObjectToString(_edit.getText());
_cloak.RemoveView();
_box.RemoveView();
_inuse = __c.False;
// The call is posted rather than made directly, so it runs after this event returns. By then
// _response, _inputtext and _inuse are all final.
__c.CallSubDelayed(ba,_mowner,"Click");
return "";
}
public String  _box_click() throws Exception{
// Swallows taps on the box so they do not reach the cloak.
return "";
}
public String  _btn_click() throws Exception{
ButtonWrapper _b = null;
// Sender is the button that raised "Btn_Click"; wrapping it gives access to the tag that
// _addbuttons set.
_b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),(android.widget.Button)(__c.Sender(ba)));
// The tag holds the int response code. It is converted through its text: -2 becomes "-2", then
// -2.0, then -2.
_answer((int) (Double.parseDouble(BA.ObjectToString(_b.getTag()))));
return "";
}
/**
 * Lets the owner close the box in code as if cancelled; does nothing when no box is showing.
 */
public String  _cancel() throws Exception{
_answer(_response_cancel);
return "";
}
public String  _class_globals() throws Exception{
_mowner = new Object();
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_cloak = new PanelWrapper();
_box = new PanelWrapper();
_edit = new EditTextWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_inuse = __c.False;
_inputtext = "";
// Copied into fields so the owner can assign either value to _inputtype before building a box.
_input_type_text = EditTextWrapper.INPUT_TYPE_TEXT;
_input_type_numbers = EditTextWrapper.INPUT_TYPE_NUMBERS;
_inputtype = _input_type_text;
 // px, -1 for 85% of the screen width and a one-line field
_box_width = (int) (-1);
// Any positive value switches to multi-line mode and is the target total box height in px.
_box_height = (int) (-1);
_response = (int) (0);
// Distinct negative codes that _answer passes on. The order positive, negative, cancel matches the
// button texts.
_response_positive = (int) (-1);
_response_negative = (int) (-2);
_response_cancel = (int) (-3);
_header_colour = __c.Colors.RGB((int) (0),(int) (100),(int) (100));
_button_colour = __c.Colors.RGB((int) (0),(int) (128),(int) (128));
return "";
}
/**
 * A tap outside the box always counts as cancel here; this class has no setting to turn that off.
 */
public String  _cloak_click() throws Exception{
_answer(_response_cancel);
return "";
}
public boolean  _getinuse() throws Exception{
return _inuse;
}
/**
 * Must precede _myinputbox2. _activity supplies the screen size and is the parent of the views;
 * _module receives "Click".
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _module) throws Exception{
innerInitialize(_ba);
_mactivity = _activity;
_mowner = _module;
return "";
}
/**
 * Title bar, the prompt, the edit field holding _text, then the buttons. With _box_height set the
 * field takes several lines and grows until the box is that high.
 */
public String  _myinputbox2(String _hint,String _text,String _prompt,String _title,String _positive,String _negative,String _cancel,CanvasWrapper.BitmapWrapper _icon) throws Exception{
int _pad = __c.DipToCurrent((int) (10));
int _w = 0;
int _hh = 0;
int _ph = 0;
int _eh = 0;
int _bh = 0;
int _y = 0;
// _box_height decides single- or multi-line mode for this build only.
boolean _multi = _box_height>0;
ColorDrawable _cd = new ColorDrawable();
ColorDrawable _ed = new ColorDrawable();
PanelWrapper _buttons = new PanelWrapper();
LabelWrapper _lbl = new LabelWrapper();
// A box still open is replaced: its views go and no "Click" is sent for it. _inuse stays true.
if (_inuse) { 
_cloak.RemoveView();
_box.RemoveView();
 };
_w = _box_width;
// A width that is not set, or is wider than the screen, falls back to 85%: on a 1080 px screen
// that gives 918 px.
if (_w<=0 || _w>_mactivity.getWidth()) { 
_w = (int) (_mactivity.getWidth()*0.85);};
_cloak.Initialize(ba,"Cloak");
_cloak.setColor(__c.Colors.ARGB((int) (120),(int) (0),(int) (0),(int) (0)));
_mactivity.AddView((android.view.View)(_cloak.getObject()),(int) (0),(int) (0),_mactivity.getWidth(),_mactivity.getHeight());
_box.Initialize(ba,"Box");
_cd.Initialize2(__c.Colors.White,(int) (0),__c.DipToCurrent((int) (2)),_header_colour);
_box.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// Added at the top with a placeholder height of 100 dip. The real top and height are set at the
// end, once the content is measured.
_mactivity.AddView((android.view.View)(_box.getObject()),(int) ((_mactivity.getWidth()-_w)/(double)2),(int) (0),_w,__c.DipToCurrent((int) (100)));
// Set before the content is built, so any answer from here on is accepted.
_inuse = __c.True;
_hh = b4a.example.mydialogsextras._addheader(ba,_box,_title,_icon,_w,_header_colour);
_y = (int) (_hh+_pad);
_lbl.Initialize(ba,"");
_lbl.setText(BA.ObjectToCharSequence(_prompt));
_lbl.setTextColor(__c.Colors.Black);
_lbl.setTextSize((float) (16));
// Added with a placeholder height so the label has its width before it is measured; the wrapped
// height depends on that width.
_box.AddView((android.view.View)(_lbl.getObject()),_pad,_y,(int) (_w-2*_pad),_pad);
_ph = _su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_prompt));
_lbl.setHeight(_ph);
_y = (int) (_y+_ph+__c.DipToCurrent((int) (4)));
_edit.Initialize(ba,"");
_edit.setInputType(_inputtype);
// After setInputType, which makes the field single-line.
_edit.setSingleLine(__c.Not(_multi));
// Multi-line: text wraps and starts at the top-left; single-line: text is centred vertically.
if (_multi) { 
_edit.setWrap(__c.True);
_edit.setGravity((int) (__c.Gravity.TOP+__c.Gravity.LEFT));
 }else {
_edit.setGravity((int) (__c.Gravity.CENTER_VERTICAL+__c.Gravity.LEFT));
 };
_edit.setHint(_hint);
_edit.setText(BA.ObjectToCharSequence(_text));
_edit.setTextColor(__c.Colors.Black);
_edit.setTextSize((float) (16));
_ed.Initialize2(__c.Colors.RGB((int) (245),(int) (245),(int) (245)),__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (1)),__c.Colors.Gray);
_edit.setBackground((android.graphics.drawable.Drawable)(_ed.getObject()));
((android.widget.TextView)(_edit.getObject())).setPadding(__c.DipToCurrent((int) (6)),__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (6)),__c.DipToCurrent((int) (4)));
// 80 dip is the minimum field height in multi-line mode; 44 dip is the fixed single-line height.
_eh = __c.DipToCurrent((int) (_multi ? 80 : 44));
_box.AddView((android.view.View)(_edit.getObject()),_pad,_y,(int) (_w-2*_pad),_eh);
_buttons.Initialize(ba,"");
// Placed provisionally; moved below the field once the field's height is known.
_box.AddView((android.view.View)(_buttons.getObject()),_pad,_y,(int) (_w-2*_pad),__c.DipToCurrent((int) (44)));
_bh = b4a.example.mydialogsextras._addbuttons(ba,_buttons,(int) (_w-2*_pad),_positive,_negative,_cancel,new int[]{_response_positive,_response_negative,_response_cancel},_button_colour);
// The field takes whatever _box_height leaves over, but stays on the screen.
if (_multi) { 
// Example at density 1: field top _y 100, _bh 44, _box_height 600 on a 1920 px screen gives 600 −
// (100+10+44+10) = 436. The box then totals 100+436+10+44+10 = 600. With _box_height 150 the sum
// is negative, so the 80 px minimum holds and the box is taller than asked.
_eh = (int) (__c.Max(_eh,__c.Min(_box_height,_mactivity.getHeight()-__c.DipToCurrent((int) (40)))-(_y+_pad+_bh+_pad)));};
_edit.setHeight(_eh);
_y = (int) (_y+_eh+_pad);
_buttons.setTop(_y);
_buttons.setHeight(_bh);
_box.setHeight((int) (_y+_bh+_pad));
// Centres the box vertically; if the box is taller than the screen, its top goes negative.
_box.setTop((int) ((_mactivity.getHeight()-_box.getHeight())/(double)2));
// Puts the cursor in the field so typing can start at once.
_edit.RequestFocus();
return "";
}
/**
 * Stores the sender for Sender(ba) and answers SubNotFound, leaving the call to the method table
 * loaded in innerInitialize.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
