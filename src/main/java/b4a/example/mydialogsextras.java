package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

// Code module of the dialog classes: the title bar and buttons that the message and input boxes share.
public class mydialogsextras {
private static mydialogsextras mostCurrent = new mydialogsextras();
public anywheresoftware.b4a.keywords.Common __c = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Adds one button per non-empty text, in the order positive, negative, cancel, each raising "Btn_Click"
 * on _ba with its response code (from _codes) as tag. They stand side by
 * side when every text fits its share of the width, else one under the other. Returns the height.
 */
public static int  _addbuttons(BA _ba,PanelWrapper _p,int _w,String _positive,String _negative,String _cancel,int[] _codes,int _button_colour) throws Exception{
String[] _texts = new String[]{_positive,_negative,_cancel};
ButtonWrapper[] _btns = new ButtonWrapper[3];
ColorDrawable _cd = null;
int _n = 0;
int _slot = 0;
int _gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
int _bh = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44));
int _bpad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
boolean _side = anywheresoftware.b4a.keywords.Common.True;
for (int _i = 0; _i < 3; _i++) {
if ((_texts[_i]).equals("")) { 
continue;};
_btns[_n] = new ButtonWrapper();
// "Btn" with the response as tag: _btn_click tells the buttons apart by it.
_btns[_n].Initialize(_ba,"Btn");
_btns[_n].setText(BA.ObjectToCharSequence(_texts[_i]));
_btns[_n].setTag((Object)(_codes[_i]));
_btns[_n].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btns[_n].setTextSize((float) (16));
_cd = new ColorDrawable();
_cd.Initialize(_button_colour,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_btns[_n].setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
((android.widget.Button)(_btns[_n].getObject())).setAllCaps(anywheresoftware.b4a.keywords.Common.False);
((android.widget.TextView)(_btns[_n].getObject())).setPadding(_bpad,0,_bpad,0);
_p.AddView((android.view.View)(_btns[_n].getObject()),(int) (0),(int) (0),_w,_bh);
_n = (int) (_n+1);
 }
if (_n==0) { 
return (int) (0);};
_slot = (int) ((_w-(_n-1)*_gap)/(double)_n);
for (int _i = 0; _i < _n; _i++) {
if (((android.widget.TextView)(_btns[_i].getObject())).getPaint().measureText(BA.ObjectToString(_btns[_i].getText()))+2*_bpad>_slot) { 
_side = anywheresoftware.b4a.keywords.Common.False;};
 }
for (int _i = 0; _i < _n; _i++) {
if (_side) { 
_btns[_i].SetLayout((int) (_i*(_slot+_gap)),(int) (0),_slot,_bh);
 }else {
_btns[_i].SetLayout((int) (0),(int) (_i*(_bh+_gap)),_w,_bh);
 };
 }
if (_side) { 
return _bh;};
return (int) (_n*(_bh+_gap)-_gap);
}
/**
 * The title bar: the icon (when initialised) at its left, the title in bold white. Returns its
 * height.
 */
public static int  _addheader(BA _ba,PanelWrapper _box,String _title,CanvasWrapper.BitmapWrapper _icon,int _w,int _header_colour) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = new anywheresoftware.b4a.objects.StringUtils();
PanelWrapper _hp = new PanelWrapper();
LabelWrapper _tl = new LabelWrapper();
ImageViewWrapper _iv = new ImageViewWrapper();
int _pad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
int _isz = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
int _left = _pad;
int _th = 0;
int _hh = 0;
_hp.Initialize(_ba,"");
_hp.setColor(_header_colour);
_box.AddView((android.view.View)(_hp.getObject()),(int) (0),(int) (0),_w,_isz);
if (_icon!= null && _icon.IsInitialized()) { 
_iv.Initialize(_ba,"");
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_iv.setBitmap((android.graphics.Bitmap)(_icon.getObject()));
_hp.AddView((android.view.View)(_iv.getObject()),_pad,(int) (0),_isz,_isz);
_left = (int) (_pad+_isz+_pad);
 }else {
_isz = (int) (0);
 };
_tl.Initialize(_ba,"");
_tl.setText(BA.ObjectToCharSequence(_title));
_tl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_tl.setTextSize((float) (18));
_tl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_hp.AddView((android.view.View)(_tl.getObject()),_left,(int) (0),(int) (_w-_left-_pad),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Measured after AddView: the height depends on the width it sets.
_th = _su.MeasureMultilineTextHeight((android.widget.TextView)(_tl.getObject()),BA.ObjectToCharSequence(_title));
_hh = (int) (anywheresoftware.b4a.keywords.Common.Max(_th,_isz)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
_tl.setTop((int) ((_hh-_th)/(double)2));
_tl.setHeight(_th);
if (_iv.IsInitialized()) { 
_iv.setTop((int) ((_hh-_isz)/(double)2));};
_hp.setHeight(_hh);
return _hh;
}
public static String  _process_globals() throws Exception{
return "";
}
}
