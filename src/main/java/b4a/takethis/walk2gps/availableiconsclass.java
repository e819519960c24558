/*
 * Shows a panel of icon bitmaps over an activity and lets the user pick one. Initialize builds the
 * views and unpacks the bundled icon zip into an internal "icons" folder. It then scans that
 * folder through RefreshAvailableIcons, AddIcon and GetIcon into the shared _icons list of
 * _ai_type records. SlideOpen lays out the icons that the linked location selector does not
 * already find, then a 20 ms timer moves the panel down past centre and back. Header, cloak and
 * timer handlers all read and write _slidestate. A tapped icon's record is sent to the owner's
 * "<prefix>_Selected" sub.
 */
package b4a.takethis.walk2gps;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class availableiconsclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA only once per instance and loads the sub map only once per class, because
	 * htSubs is static and shared by all instances. It then runs _class_globals, directly by
	 * reflection in shell mode or as an event otherwise, so every field gets its default before
	 * _initialize uses it.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.availableiconsclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4a.takethis.walk2gps.availableiconsclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One record per loaded icon: its bitmap, the ImageView showing it, and its path relative to the
 * icons folder in the form "subfolder/file". Initialize only fills empty defaults, which AddIcon
 * then overwrites.
 */
public static class _ai_type{
public boolean IsInitialized;
public CanvasWrapper.BitmapWrapper ICON;
public ImageViewWrapper IconView;
public String FileName;
public void Initialize() {
IsInitialized = true;
ICON = new CanvasWrapper.BitmapWrapper();
IconView = new ImageViewWrapper();
FileName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Together with _mprefix, names the object and sub prefix that Icon_Click calls back.
 */
public Object _mowner = null;
public String _mprefix = "";
public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _cloak = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public b4a.takethis.walk2gps.locationselectorclass _mlocationselector = null;
public String _icons_folder_path = "";
public anywheresoftware.b4a.objects.Timer _slidetimer = null;
/**
 * Holds one of the five _cslide_ values, 0 to 4, set in _class_globals; the click handlers and the
 * timer tick both read and change it.
 */
public int _slidestate = 0;
public int _cslide_closed = 0;
public int _cslide_down = 0;
public int _cslide_reverse = 0;
public int _cslide_up = 0;
public int _cslide_openned = 0;
public anywheresoftware.b4a.objects.LabelWrapper _header = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scroll = null;
public int _background_colour = 0;
/**
 * Compared directly with pixel positions, so the panel travels 15 px past its centred top before
 * it eases back.
 */
public double _over_shoot = 0;
/**
 * Pixels moved per timer tick: 200 on the fast part of a slide, and 200/5 = 40 near the target.
 */
public double _animation_speed = 0;
public double _header_text_size = 0;
public double _header_height = 0;
public int _header_back_colour = 0;
public int _headet_text_colour = 0;
/**
 * Both sizes are given in dips and converted to pixels, so the grid scales with screen density.
 */
public double _icon_size = 0;
public double _icon_spacing = 0;
public anywheresoftware.b4a.objects.collections.List _icons = null;
public b4a.example.mydialogsextras _mydialogsextras = null;
public b4a.takethis.walk2gps.main _main = null;
public b4a.takethis.walk2gps.starter _starter = null;
public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
/**
 * Adds one icon to the scroll view's inner panel. A file that cannot be loaded is only logged and
 * skipped, so _icons holds only icons that decoded.
 */
public String  _addicon(String _filename) throws Exception{
CanvasWrapper.BitmapWrapper _icon = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iconview = null;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
b4a.takethis.walk2gps.availableiconsclass._ai_type _data = null;
_icon = new CanvasWrapper.BitmapWrapper();
_icon = _geticon(_filename);
// GetIcon returns an uninitialized bitmap on failure, so this test is the only failure signal.
if (anywheresoftware.b4a.keywords.Common.Not(_icon.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("58519683","??AddIcon("+_filename+") - File not Found",0);
if (true) return "";
 };
_iconview = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The "Icon" event prefix routes taps on every icon view to _icon_click.
_iconview.Initialize(ba,"Icon");
_iconview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_iconview.setWidth((int) (_icon_size));
_iconview.setHeight((int) (_icon_size));
_iconview.setBitmap((android.graphics.Bitmap)(_icon.getObject()));
_panel = _scroll.getPanel();
// Provisional position only; _refillpanel later moves each view into the grid or hides it.
_panel.AddView((android.view.View)(_iconview.getObject()),(int) (_icon_spacing /(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),(int) (_icon_size),(int) (_icon_size));
_data = new b4a.takethis.walk2gps.availableiconsclass._ai_type();
_data.Initialize();
_data.ICON = _icon;
_data.IconView = _iconview;
_data.FileName = _filename;
// The tag is how _icon_click gets the record back from the tapped view.
_iconview.setTag((Object)(_data));
_icons.Add((Object)(_data));
return "";
}
/**
 * Resets every field to its default. The slide constants become closed 0, down 1, reverse 2, up 3
 * and opened 4.
 */
public String  _class_globals() throws Exception{
_mowner = new Object();
_mprefix = "";
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_cloak = new anywheresoftware.b4a.objects.PanelWrapper();
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mlocationselector = new b4a.takethis.walk2gps.locationselectorclass();
_icons_folder_path = "";
_slidetimer = new anywheresoftware.b4a.objects.Timer();
_slidestate = 0;
_cslide_closed = (int) (0);
_cslide_down = (int) (1);
_cslide_reverse = (int) (2);
_cslide_up = (int) (3);
_cslide_openned = (int) (4);
_header = new anywheresoftware.b4a.objects.LabelWrapper();
_scroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_background_colour = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_over_shoot = 15;
_animation_speed = 200;
_header_text_size = 20;
_header_height = 100;
_header_back_colour = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (100),(int) (100));
_headet_text_colour = anywheresoftware.b4a.keywords.Common.Colors.White;
_icon_size = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
_icon_spacing = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
_icons = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * A tap on the dimmed area outside the panel starts the closing slide.
 */
public String  _cloak_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59109505","Cloak_Click",0);
_slideclosed();
return "";
}
/**
 * Closes at once with no animation, by stopping the timer, hiding the cloak and parking the panel
 * just off screen.
 */
public String  _closeimmediately() throws Exception{
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_slidestate = _cslide_closed;
_cloak.setVisible(anywheresoftware.b4a.keywords.Common.False);
// One extra dip keeps the bottom edge fully above the screen; for example, a 1120 px panel ends at
// top -1120 minus 1 dip.
_mpanel.setTop((int) (-_mpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _geticon(String _filename) throws Exception{
CanvasWrapper.BitmapWrapper _icon = null;
_icon = new CanvasWrapper.BitmapWrapper();
try {
// LoadBitmap throws when the file is missing or cannot be decoded, which sends control to the
// catch below.
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(_icons_folder_path,_filename);
return _icon;
 } 
       catch (Exception e) {
			// Stores the exception on the BA so that it stays readable after it is swallowed here.
			ba.setLastException(e);
// An uninitialized bitmap tells the caller that the file could not be loaded
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 }
}
/**
 * Toggles the panel. Any state other than closed, including the middle of an opening slide, starts
 * a close.
 */
public String  _header_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("58912897","Header_Click",0);
if (_slidestate!=_cslide_closed) { 
_slideclosed();
 }else {
_slideopen();
 };
return "";
}
/**
 * Recovers the tapped view through Sender and passes its _ai_type record to the owner. The call is
 * skipped when the owner has no "<prefix>_Selected" sub. CallSubDelayed2 runs that sub after this
 * event returns. The panel is not closed here.
 */
public String  _icon_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iconwrapper = null;
b4a.takethis.walk2gps.availableiconsclass._ai_type _tag = null;
anywheresoftware.b4a.keywords.Common.LogImpl("58978433","Icon_Click",0);
_iconwrapper = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iconwrapper = (anywheresoftware.b4a.objects.ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(),(android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_tag = (b4a.takethis.walk2gps.availableiconsclass._ai_type)(_iconwrapper.getTag());
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mowner,_mprefix+"_Selected")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_mowner,_mprefix+"_Selected",(Object)(_tag));
 };
return "";
}
/**
 * Must be the first call. It wires the owner callback, builds the cloak, panel, header and scroll
 * views, starts the timer disabled, and fills _icons from the icons folder.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _owner,String _prefix,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
innerInitialize(_ba);
_mowner = _owner;
_mprefix = _prefix;
_mactivity = _act;
_icons.Initialize();
_cloak.Initialize(ba,"Cloak");
_cloak.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
// Added with zero size; _refillpanel stretches it over the activity.
_mactivity.AddView((android.view.View)(_cloak.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
// Hidden only after it has been added to the activity
_cloak.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.Initialize(ba,"Panel");
_panel.setColor(_background_colour);
// Placeholder bounds of 100x100 dip; _refillpanel sets the real size and position.
_mactivity.AddView((android.view.View)(_panel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_mpanel = _panel;
_header.Initialize(ba,"Header");
// Header and scroll view get 1 px sizes here; _refillpanel sizes them to the panel.
_panel.AddView((android.view.View)(_header.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
_scroll.Initialize(ba,(int) (1));
_panel.AddView((android.view.View)(_scroll.getObject()),(int) (0),(int) (_header_height),(int) (1),(int) (1));
_slidestate = _cslide_closed;
// A 20 ms interval gives about 50 animation steps per second.
_slidetimer.Initialize(ba,"SlideTimer",(long) (20));
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_icons_folder_path = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"icons");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"icons")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"icons");
 };
_setheader("Select an Icons");
final String _masset = "default_icons.zip";
// Unzips the bundled default icons into the folder before the scan, so they appear in _icons.
b4a.takethis.walk2gps.extras._unzipasset(ba,_masset,_icons_folder_path);
// The scan treats each entry of the icons folder as a subfolder of icon files.
_refreshavailableicons();
return "";
}
/**
 * True only after the opening slide has settled; the down and reverse phases return false.
 */
public boolean  _isopen() throws Exception{
if (true) return _slidestate==_cslide_openned;
return false;
}
/**
 * Stores the selector that _refillpanel asks, by file name, which icons to hide.
 */
public String  _latelinktolocationselector(b4a.takethis.walk2gps.locationselectorclass _locationselector) throws Exception{
_mlocationselector = _locationselector;
return "";
}
public String  _panel_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("59043969","Panel_Click",0);
return "";
}
/**
 * Re-sizes everything from the current activity and lays out the grid. The cloak covers the
 * activity, and the panel is 80% as wide and 70% as tall and is centred horizontally off screen.
 * For example, a 1000x1600 activity gives an 800x1120 panel at left 100 and top -1120 minus 1 dip.
 */
public String  _refillpanel() throws Exception{
double _y = 0;
double _x = 0;
b4a.takethis.walk2gps.availableiconsclass._ai_type _itype = null;
_cloak.setLeft(_mactivity.getLeft());
_cloak.setTop(_mactivity.getTop());
_cloak.setWidth(_mactivity.getWidth());
_cloak.setHeight(_mactivity.getHeight());
_cloak.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mpanel.setWidth((int) ((_mactivity.getWidth()*0.80)));
_mpanel.setHeight((int) ((_mactivity.getHeight()*0.70)));
_mpanel.setTop((int) (-_mpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_mpanel.setLeft((int) ((_mactivity.getWidth()-_mpanel.getWidth())/(double)2));
_header.setWidth(_mpanel.getWidth());
_header.setHeight((int) (_header_height));
_scroll.setWidth(_mpanel.getWidth());
_scroll.setHeight((int) (_mpanel.getHeight()-_header_height));
_scroll.setTop((int) (_header_height));
_scroll.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_scroll.getPanel().setWidth(_scroll.getWidth());
// The grid starts half a spacing in from the top-left of the scroll content.
_x = _icon_spacing/(double)2;
_y = _icon_spacing/(double)2;
{
final anywheresoftware.b4a.BA.IterableList group7 = _icons;
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_itype = (b4a.takethis.walk2gps.availableiconsclass._ai_type)(group7.Get(index7));
// Icons already used by the location selector are hidden, the rest are laid out in a grid
if (_mlocationselector._find(_itype.FileName)== null) { 
_itype.IconView.setLeft((int) (_x));
_itype.IconView.setTop((int) (_y));
// Advances by one icon plus one spacing and wraps when x passes the inner width minus two
// spacings. At density 1 with a width of 800, the icons sit at x = 15, 105 and so on up to 735.
// The next x, 825, is over 740, so the following icon starts a new row at y + 90.
_x = _x+_icon_size+_icon_spacing;
if (_x>_scroll.getPanel().getWidth()-_icon_spacing-_icon_spacing) { 
_x = _icon_spacing/(double)2;
_y = _y+_icon_size+_icon_spacing;
 };
_itype.IconView.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_itype.IconView.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
// Makes the scroll content tall enough for the last row plus half a spacing of bottom margin.
_scroll.getPanel().setHeight((int) (_y+_icon_size+_icon_spacing/(double)2));
_mpanel.BringToFront();
// Leaves the state closed with the timer stopped. Because _slideopen calls this first, its state
// check then always starts a fresh slide down.
_slidestate = _cslide_closed;
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Appends to _icons without clearing it, so each call adds another record for every file found.
 * Files are passed as "subfolder/file" so that GetIcon can load them relative to
 * _icons_folder_path.
 */
public String  _refreshavailableicons() throws Exception{
String _ifolder = "";
anywheresoftware.b4a.objects.collections.List _ifolderlist = null;
anywheresoftware.b4a.objects.collections.List _ifilelist = null;
String _ifile = "";
_ifolderlist = new anywheresoftware.b4a.objects.collections.List();
_ifolderlist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_icons_folder_path);
final anywheresoftware.b4a.BA.IterableList group5 = _ifolderlist;
final int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_ifolder = BA.ObjectToString(group5.Get(index5));
_ifilelist = new anywheresoftware.b4a.objects.collections.List();
_ifilelist = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.Combine(_icons_folder_path,_ifolder));
final anywheresoftware.b4a.BA.IterableList group10 = _ifilelist;
final int groupLen10 = group10.getSize()
;int index10 = 0;
;
for (; index10 < groupLen10;index10++){
_ifile = BA.ObjectToString(group10.Get(index10));
_addicon(anywheresoftware.b4a.keywords.Common.File.Combine(_ifolder,_ifile));
 }
};
return "";
}
/**
 * Restyles the header on every call, using the colour and size fields, not just its text.
 */
public String  _setheader(String _text) throws Exception{
_header.setText(BA.ObjectToCharSequence(_text));
_header.setTextColor(_headet_text_colour);
_header.setColor(_header_back_colour);
_header.setTextSize((float) (_header_text_size));
_header.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_header.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
return "";
}
/**
 * Ignored when the panel is already closed or already moving up; otherwise it starts the upward
 * slide from wherever the panel is.
 */
public String  _slideclosed() throws Exception{
if (_slidestate!=_cslide_closed && _slidestate!=_cslide_up) { 
_mpanel.BringToFront();
_slidestate = _cslide_up;
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Rebuilds the layout, then starts the downward slide and shows the cloak so that taps outside the
 * panel reach _cloak_click.
 */
public String  _slideopen() throws Exception{
_refillpanel();
if (_slidestate!=_cslide_openned && _slidestate!=_cslide_down) { 
// Start just above the top of the screen
_mpanel.setTop((int) (-_mpanel.getHeight()));
_mpanel.BringToFront();
_slidestate = _cslide_down;
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_cloak.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * One animation step per tick. Down moves toward the centred top (activity height - panel height)
 * / 2, overshoots it by _over_shoot, then reverse eases back and snaps to it. Up runs until the
 * panel is fully off screen.
 */
public String  _slidetimer_tick() throws Exception{
// 0 = sliding down, 1 = easing back after the overshoot, 2 = sliding up
switch (BA.switchObjectToInt(_slidestate,_cslide_down,_cslide_reverse,_cslide_up)) {
case 0: {
// Uses fast steps until within one step of the target, then slow steps. With a target of 240, the
// panel goes from -1120 by 200s to 80, then by 40s to 280. Since 280 > 255 the state turns to
// reverse, which steps to 240 and then to 200, and because 200 < 240 it snaps to 240.
if (_mpanel.getTop()<(_mactivity.getHeight()-_mpanel.getHeight())/(double)2-_animation_speed) { 
_mpanel.setTop((int) (_mpanel.getTop()+_animation_speed));
 }else {
_mpanel.setTop((int) (_mpanel.getTop()+(_animation_speed/(double)5)));
 };
if (_mpanel.getTop()>(_mactivity.getHeight()-_mpanel.getHeight())/(double)2+_over_shoot) { 
_slidestate = _cslide_reverse;
 };
 break; }
case 1: {
_mpanel.setTop((int) (_mpanel.getTop()-(_animation_speed/(double)5)));
if (_mpanel.getTop()<(_mactivity.getHeight()-_mpanel.getHeight())/(double)2) { 
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_slidestate = _cslide_openned;
_mpanel.setTop((int) ((_mactivity.getHeight()-_mpanel.getHeight())/(double)2));
 };
 break; }
case 2: {
_mpanel.setTop((int) (_mpanel.getTop()-_animation_speed));
// Finishes once the top edge is above minus the panel height, then parks the panel at the same
// place as _closeimmediately.
if (_mpanel.getTop()<-_mpanel.getHeight()) { 
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_slidestate = _cslide_closed;
_cloak.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mpanel.setTop((int) (-_mpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 };
 break; }
default: {
// The closed and opened states need no movement, so a stray tick just stops the timer.
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Records the sender and returns the not-found marker, so this class dispatches no sub directly
// here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
