/*
 * Shows a short-lived message on an activity: a full-screen tint and a centred label, both removed
 * after a delay. _initialize stores the activity. _showmessage starts a resumable sub, which adds
 * the views, sleeps for the given time, then resumes to remove them. The views are held in the
 * fields _tint and _lbl, which the removal step reads back.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

public class mytoastclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA and the shared sub table on first use, then resets the fields through
	 * _class_globals.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.mytoastclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4a.example.mytoastclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public PanelWrapper _tint = null;
public LabelWrapper _lbl = null;
public String  _class_globals() throws Exception{
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_tint = new PanelWrapper();
_lbl = new LabelWrapper();
return "";
}
/**
 * Must precede _showmessage; the activity is the parent of the tint and label.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
innerInitialize(_ba);
_mactivity = _activity;
return "";
}
/**
 * Tints the screen with _colour at _alpha (0-255), shows the message in a rounded, bordered box
 * at its centre, and removes both after _milliseconds. Taps pass through to the views below.
 */
public void  _showmessage(int _textcolour,int _backcolour,int _bordercolour,String _message,int _textsize,int _colour,int _alpha,int _milliseconds) throws Exception{
// The first step runs now. _showmessage returns as soon as the sub reaches Sleep, before the
// message is removed.
ResumableSub_ShowMessage rsub = new ResumableSub_ShowMessage(this,_textcolour,_backcolour,_bordercolour,_message,_textsize,_colour,_alpha,_milliseconds);
rsub.resume(ba, null);
}
/**
 * A state machine: state 0 builds the views and sleeps, state 1 removes them, and state -1 ends.
 */
public static class ResumableSub_ShowMessage extends BA.ResumableSub {
public ResumableSub_ShowMessage(b4a.example.mytoastclass parent,int _textcolour,int _backcolour,int _bordercolour,String _message,int _textsize,int _colour,int _alpha,int _milliseconds) {
this.parent = parent;
this._textcolour = _textcolour;
this._backcolour = _backcolour;
this._bordercolour = _bordercolour;
this._message = _message;
this._textsize = _textsize;
this._colour = _colour;
this._alpha = _alpha;
this._milliseconds = _milliseconds;
}
b4a.example.mytoastclass parent;
int _textcolour;
int _backcolour;
int _bordercolour;
String _message;
int _textsize;
int _colour;
int _alpha;
int _milliseconds;
/**
 * Locals live as fields so they survive across the resume.
 */
int _pad = 0;
int _w = 0;
int _h = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Set to -1 first, so a step that ends without choosing a new state finishes the sub.
this.state = -1;
parent._tint.Initialize(ba,"");
// Only the low three bytes of _colour are used; its own alpha is replaced. RGB(51,102,153) with
// _alpha 100 gives ARGB(100,51,102,153).
parent._tint.setColor(parent.__c.Colors.ARGB(_alpha,(_colour>>16)&0xff,(_colour>>8)&0xff,_colour&0xff));
parent._mactivity.AddView((android.view.View)(parent._tint.getObject()),(int) (0),(int) (0),parent._mactivity.getWidth(),parent._mactivity.getHeight());
_pad = parent.__c.DipToCurrent((int) (16));
parent._lbl.Initialize(ba,"");
parent._lbl.setText(BA.ObjectToCharSequence(_message));
parent._lbl.setTextColor(_textcolour);
parent._lbl.setTextSize((float) (_textsize));
parent._lbl.setGravity(parent.__c.Gravity.CENTER);
// As wide as the text, at most 80% of the screen; then as high as the wrapped text.
_w = (int) (parent.__c.Min(((android.widget.TextView)(parent._lbl.getObject())).getPaint().measureText(_message)+parent.__c.DipToCurrent((int) (2)),parent._mactivity.getWidth()*0.8-2*_pad));
// Added with a placeholder height so the measured wrap uses width _w. On a 1080 px screen with a
// 16 px pad, _w is at most 864−32 = 832.
parent._mactivity.AddView((android.view.View)(parent._lbl.getObject()),(int) (0),(int) (0),_w,_pad);
// Measured before the padding is set; the padding is then added around this height.
_h = new anywheresoftware.b4a.objects.StringUtils().MeasureMultilineTextHeight((android.widget.TextView)(parent._lbl.getObject()),BA.ObjectToCharSequence(_message));
_cd = new ColorDrawable();
_cd.Initialize2(_backcolour,parent.__c.DipToCurrent((int) (10)),parent.__c.DipToCurrent((int) (2)),_bordercolour);
parent._lbl.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
((android.widget.TextView)(parent._lbl.getObject())).setPadding(_pad,_pad,_pad,_pad);
// Centres the padded box: with a 1080 px screen and _w 832, the left is 124−16 = 108 and the width
// 864.
parent._lbl.SetLayout((int) ((parent._mactivity.getWidth()-_w)/(double)2-_pad),(int) ((parent._mactivity.getHeight()-_h)/(double)2-_pad),(int) (_w+2*_pad),(int) (_h+2*_pad));
// Schedules a resume in state 1 after _milliseconds; the return hands control back meanwhile.
parent.__c.Sleep(ba,this,_milliseconds);
this.state = 1;
return;
case 1:
this.state = -1;
// Removes the label, then the tint, from the activity.
parent._lbl.RemoveView();
parent._tint.RemoveView();
// Loops back to state -1, which returns.
if (true) break;

            }
        }
    }
}
/**
 * Keeps the sender for Sender(ba) and answers SubNotFound, so the sub table loaded in
 * innerInitialize handles the call.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
