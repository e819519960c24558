/*
 * Builds a slide-up location picker: a header bar sits at the bottom of a parent panel, and
 * tapping it animates a panel up to show a horizontal strip of location icons. Entries are read
 * from a comma-separated text file in internal storage, each shown as an icon plus a label and
 * kept in the shared _locations list. The strip always begins with an "Add" entry. Entries flagged
 * to show are also passed to the compass object. Selecting an icon or long-clicking the header
 * raises delayed events on the owner module, named by the owner's prefix. _initialize must run
 * first; it creates the views, the timer and the list, and then loads the locations and the header
 * text.
 */
package b4a.takethis.walk2gps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class locationselectorclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; filled by the first instance to initialize, then
     * reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs _class_globals so that every field
     * gets its default before _initialize assigns the caller's values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.locationselectorclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4a.takethis.walk2gps.locationselectorclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public Object _mowner = null;
    public String _mprefix = "";
    public b4a.takethis.walk2gps.availableiconsclass _mai = null;
    public b4a.takethis.walk2gps.mycompassclass _mec = null;
    public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
    public anywheresoftware.b4a.objects.PanelWrapper _mparent = null;
    public String _clocations_filename = "";
    public String _cheader_filename = "";
    public anywheresoftware.b4a.objects.StringUtils _su = null;
    /**
     * Height of one entry's label, remeasured by each _addlocation call; _parenthasresized uses it
     * to size the slider panel.
     */
    public double _iconlabelheight = 0;
    public anywheresoftware.b4a.objects.Timer _slidetimer = null;
    /**
     * Holds one of the five _cslide_ constants and drives both _slidetimer_tick and the open/close
     * guards.
     */
    public int _slidestate = 0;
    public int _cslide_closed = 0;
    public int _cslide_up = 0;
    public int _cslide_reverse = 0;
    public int _cslide_down = 0;
    public int _cslide_openned = 0;
    public anywheresoftware.b4a.objects.LabelWrapper _header = null;
    public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _scroll = null;
    public String _cdefault_locations_data = "";
    public int _background_colour = 0;
    public double _over_shoot = 0;
    public double _animation_speed = 0;
    public double _header_text_size = 0;
    public double _header_height = 0;
    public int _header_back_colour = 0;
    public int _headet_text_colour = 0;
    public double _icon_size = 0;
    public double _icon_spacing = 0;
    public double _location_text_size = 0;
    public double _location_bolded_text_size = 0;
    public int _location_text_colour = 0;
    public int _location_bolded_text_colour = 0;
    /**
     * Holds _ls_type entries in the order they were added. After a load, index 0 is the "Add"
     * entry, which _numberoflocations leaves out of the count.
     */
    public anywheresoftware.b4a.objects.collections.List _locations = null;
    public b4a.example.mydialogsextras _mydialogsextras = null;
    public b4a.takethis.walk2gps.main _main = null;
    public b4a.takethis.walk2gps.starter _starter = null;
    public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
/**
 * Appends one entry to the right end of the strip. It builds a panel holding an icon and a label,
 * records the data in an _ls_type, and then resizes the slider. _show picks the bold white text on
 * a gray panel; otherwise the text is plain black on a transparent panel.
 */
public String  _addlocation(long _uniqueid,String _iconfile,String _location,long _creationdatetime,double _lat,double _lon,String _description,boolean _show) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
long _identifier = 0L;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ic = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
b4a.takethis.walk2gps.locationselectorclass._ls_type _i = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_identifier = 0L;
// An id of zero or an empty icon file makes this the "Add" entry; its id and icon file are then
// forced to 0 and "".
if (_uniqueid!=0 && _iconfile.equals("") == false) { 
_identifier = _uniqueid;
_bmp = _mai._geticon(_iconfile);
// If the icon source returns an uninitialized bitmap, a fallback image from the assets is used
// instead.
if (_bmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sadicon.png");};
 }else {
 // the "Add" entry
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add.png");
_iconfile = "";
_identifier = 0L;
 };
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"Location");
// Added at a placeholder 1x1 size; the real top, height, width and left are set further down, once
// the label height is known.
_scroll.getPanel().AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
_ic = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ic.Initialize(ba,"Location");
_ic.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_ic.setWidth((int) (_icon_size));
_ic.setHeight((int) (_icon_size));
_ic.setBitmap(_bmp.getObject());
// The icon is centred in its slot. With a 60dip icon and 75dip spacing, it sits 37.5dip from the
// left of a 135dip-wide panel, 10dip from the top.
_p.AddView((android.view.View)(_ic.getObject()),(int) (_icon_spacing/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_icon_size),(int) (_icon_size));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(ba,"Location");
_l.setText(BA.ObjectToCharSequence(_location));
if (_show) { 
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_l.setTextColor(_location_bolded_text_colour);
_l.setTextSize((float) (_location_bolded_text_size));
 }else {
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_l.setTextColor(_location_text_colour);
_l.setTextSize((float) (_location_text_size));
 };
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_l.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The label starts just below the icon (icon size + 10dip) and is given a placeholder height of 1;
// its real height is set next.
_p.AddView((android.view.View)(_l.getObject()),(int) (0),(int) (_icon_size+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_icon_size+_icon_spacing+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (1));
 // the measured label height is also remembered for sizing the slider panel
_l.setHeight((int) (_iconlabelheight = _su.MeasureMultilineTextHeight((android.widget.TextView)(_l.getObject()),BA.ObjectToCharSequence("XyZ"))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_i = new b4a.takethis.walk2gps.locationselectorclass._ls_type();
_i.Initialize();
_i.Unique_ID = _identifier;
_i.IconFile = _iconfile;
_i.Tag = (Object)("");
_i.Panel = _p;
_i.Name = _l;
_i.Description = _description;
_i.CreationDT = _creationdatetime;
_i.Latitude = _lat;
_i.Longitude = _lon;
_i.ICON = _ic;
// The same _ls_type goes on the panel, the icon and the label, so whichever view raises an event
// leads back to the entry.
_p.setTag((Object)(_i));
_ic.setTag((Object)(_i));
_l.setTag((Object)(_i));
_p.setTop((int) (0));
// Panel height follows the measured label: its top plus its height plus 2dip.
_p.setHeight((int) (_l.getTop()+_l.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_p.setWidth((int) (_icon_size+_icon_spacing));
 // append the new entry at the right end of the scroll panel
_p.setLeft(_scroll.getPanel().getWidth());
// Example: the first entry goes at left 0 and the strip becomes 135dip wide; the second goes at
// 135dip and the strip becomes 270dip.
_scroll.getPanel().setWidth((int) (_p.getLeft()+_p.getWidth()));
_locations.Add((Object)(_i));
_parenthasresized();
return "";
}
/**
 * Sets every field to its default value; the _initialize arguments replace the owner, prefix,
 * parent and the icon and compass objects.
 */
public String  _class_globals() throws Exception{
_mowner = new Object();
_mprefix = "";
_mai = new b4a.takethis.walk2gps.availableiconsclass();
_mec = new b4a.takethis.walk2gps.mycompassclass();
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mparent = new anywheresoftware.b4a.objects.PanelWrapper();
_clocations_filename = "Locations.loc";
_cheader_filename = "header.txt";
_su = new anywheresoftware.b4a.objects.StringUtils();
_iconlabelheight = 0;
_slidetimer = new anywheresoftware.b4a.objects.Timer();
_slidestate = 0;
 // slide states
_cslide_closed = (int) (0);
_cslide_up = (int) (1);
_cslide_reverse = (int) (2);
_cslide_down = (int) (3);
_cslide_openned = (int) (4);
_header = new anywheresoftware.b4a.objects.LabelWrapper();
_scroll = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
// Six lines in the same format that _loadalllocations parses, written to the locations file when
// that file does not exist yet.
_cdefault_locations_data = "39705011,default_icons/gps_blue.png,Perth,1634023058546,-31.9523,115.8613,,true,*eol*"+"\n"+"42188236,default_icons/gps_green.png,Darwin,1634023166095,-12.4637,130.8444,,true,*eol*"+"\n"+"41272423,default_icons/gps_orange.png,Sydney,1634023262447,-33.8688,151.2093,,true,*eol*"+"\n"+"45668715,default_icons/gps_red.png,Melbourne,1634023708502,-37.8136,144.9631,,false,*eol*"+"\n"+"39648412,default_icons/gps_violet.png,Exmouth,1634024108014,-21.9317,114.124,,false,*eol*"+"\n"+"39533206,default_icons/gps_yellow.png,Rottnest Island,1634024260250,-32.0064,115.5073,,false,*eol*"+"\n";
_background_colour = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_over_shoot = 15;
_animation_speed = 50;
_header_text_size = 20;
// Header height is used as a raw pixel count, whereas icon size and spacing are converted from
// dip.
_header_height = 100;
_header_back_colour = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (100),(int) (100));
_headet_text_colour = anywheresoftware.b4a.keywords.Common.Colors.White;
_icon_size = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
_icon_spacing = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75));
_location_text_size = 15;
_location_bolded_text_size = 18;
_location_text_colour = anywheresoftware.b4a.keywords.Common.Colors.Black;
_location_bolded_text_colour = anywheresoftware.b4a.keywords.Common.Colors.White;
_locations = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Empties both the list and the strip and sets the strip width back to zero, so the next
 * _addlocation places its entry at left 0.
 */
public String  _clearlocations() throws Exception{
_locations.Clear();
_scroll.getPanel().RemoveAllViews();
_scroll.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
return "";
}
/**
 * Removes the first entry whose icon file matches; nothing happens if _find returns null. Each
 * later entry takes over the left of the one before it, which closes the gap.
 */
public String  _deletelocation(String _iconfile) throws Exception{
b4a.takethis.walk2gps.locationselectorclass._ls_type _t = null;
b4a.takethis.walk2gps.locationselectorclass._ls_type _i = null;
double _last_left = 0;
b4a.takethis.walk2gps.locationselectorclass._ls_type _x = null;
_t = _find(_iconfile);
if (_t!= null) { 
_last_left = _t.Panel.getLeft();
 // shift every entry to the right of the deleted one left by one slot
{
final anywheresoftware.b4a.BA.IterableList group2 = _locations;
final int groupLen2 = group2.getSize()
;int i2 = 0;
for (;i2 < groupLen2;i2++){
_i = (b4a.takethis.walk2gps.locationselectorclass._ls_type)(group2.Get(i2));
// Only entries to the right of the removed one move. _last_left passes each vacated position on to
// the next entry in list order.
if (_i.IconFile.equals(_t.IconFile) == false && _i.Panel.getLeft()>_t.Panel.getLeft()) { 
double _left = _i.Panel.getLeft();
_i.Panel.setLeft((int) (_last_left));
_last_left = _left;
 };
 }
};
// The strip shrinks by one panel width. This must happen before the views are detached, while
// _t.Panel still reports its width.
_scroll.getPanel().setWidth((int) (_scroll.getPanel().getWidth()-_t.Panel.getWidth()));
_t.ICON.RemoveView();
_t.Name.RemoveView();
_t.Panel.RemoveView();
{
final int step15 = 1;
final int limit15 = (int) (_locations.getSize()-1);
// Removes the first list item with a matching icon file and returns at once, so other entries with
// the same icon file stay.
for (int _ctr = (int) (0) ; (step15 > 0 && _ctr <= limit15) || (step15 < 0 && _ctr >= limit15); _ctr = ((int)(0 + _ctr + step15))) {
_x = (b4a.takethis.walk2gps.locationselectorclass._ls_type)(_locations.Get(_ctr));
if (_x.IconFile.equals(_t.IconFile)) { 
_locations.RemoveAt(_ctr);
if (true) return "";
 };
 }
};
 };
return "";
}
/**
 * Linear search by icon file that returns the first match. It returns null if the list was never
 * initialized or nothing matches, since _i is reset to null on each miss.
 */
public b4a.takethis.walk2gps.locationselectorclass._ls_type  _find(String _iconfile) throws Exception{
b4a.takethis.walk2gps.locationselectorclass._ls_type _i = null;
if (_locations.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return null;};
{
final anywheresoftware.b4a.BA.IterableList group2 = _locations;
final int groupLen2 = group2.getSize()
;int i2 = 0;
for (;i2 < groupLen2;i2++){
_i = (b4a.takethis.walk2gps.locationselectorclass._ls_type)(group2.Get(i2));
if (_i.IconFile.equals(_iconfile)) { 
if (true) return _i;}
else {
_i = null;
 };
 }
};
if (true) return _i;
return null;
}
/**
 * Returns the raw contents of the locations file, or "" if the file is missing.
 */
public String  _getalllocations_asstring() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename)) { 
if (true) return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename);
 }else {
if (true) return "";
 };
return "";
}
public String  _getheadertext() throws Exception{
if (true) return _header.getText();
return "";
}
/**
 * Toggles the slider. Any state other than closed starts closing, even one that is still moving
 * up.
 */
public String  _header_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("56684673","Header_Click",0);
if (_slidestate!=_cslide_closed) { 
_slideclosed();
 }else {
_slideopen(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Raised only if the owner has a <prefix>_HeaderLongClick sub; CallSubDelayed runs it after the
 * current event has finished.
 */
public String  _header_longclick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mowner,_mprefix+"_HeaderLongClick")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_mowner,(_mprefix+"_HeaderLongClick"));
 };
return "";
}
/**
 * Sets up the owner, the parent and the helper objects, then builds the slider panel with the
 * header and scroll view. The locations and header text load last, because loading needs those
 * views and the list.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _mModule,String _prefix,anywheresoftware.b4a.objects.PanelWrapper _parent,b4a.takethis.walk2gps.mycompassclass _ec,b4a.takethis.walk2gps.availableiconsclass _ai) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
innerInitialize(_ba);
_mowner = _mModule;
_mprefix = _prefix;
_mparent = _parent;
_mai = _ai;
_mec = _ec;
// The list must be initialized here. _find, _loadalllocations and _savealllocations all return
// early while it is not.
_locations.Initialize();
// A starting estimate only; the first _addlocation replaces it with the measured label height.
_iconlabelheight = _location_text_size*2;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"Panel");
_p.setColor(_background_colour);
// Added at a placeholder 100x100 size; _parenthasresized, reached through _addlocation during
// loading, sets the real geometry.
_mparent.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),(int) (100),(int) (100));
_mpanel = _p;
_header.Initialize(ba,"Header");
_p.AddView((android.view.View)(_header.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
_scroll.Initialize(ba,(int) (0),"");
_p.AddView((android.view.View)(_scroll.getObject()),(int) (0),(int) (_header_height),(int) (1),(int) (1));
_slidestate = (int) (0);
// The tick fires every 10 ms while enabled; it stays off until a slide starts.
_slidetimer.Initialize(ba,"SlideTimer",(long) (10));
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_loadalllocations();
_loadcurrentheader();
return "";
}
/**
 * True only once the opening animation has finished, not while it is still moving.
 */
public boolean  _isopen() throws Exception{
if (true) return _slidestate==_cslide_openned;
return false;
}
/**
 * Rebuilds the strip and the compass list from the locations file. It writes the defaults first if
 * the file is missing. A line whose parse fails is logged and skipped, so one bad line does not
 * stop the load.
 */
public String  _loadalllocations() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _ln = "";
String[] _f = null;
String _desc = "";
// The compass list is cleared even when the method returns early below.
_mec._clearalllocations();
if (_locations.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_clearlocations();
// The "Add" entry goes in first, so it always stays at the left end and at index 0.
_addlocation((long) (0),"","Add",anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,"Add",anywheresoftware.b4a.keywords.Common.True);
 // first run: create the file from the default locations
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename,_cdefault_locations_data);
_setheader("My Locations",anywheresoftware.b4a.keywords.Common.True);
 };
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename).getObject());
_ln = _tr.ReadLine();
while (_ln!= null) {
 // line format: id,icon,name,created,lat,lon,description,show,*eol*
_f = anywheresoftware.b4a.keywords.Regex.Split(",",_ln);
// Description is field 6, with the {~crlf~} marker turned back into line breaks. A missing field
// or an unparsable number sends control to the catch below.
try { _desc = _f[(int) (6)].replace("{~crlf~}",anywheresoftware.b4a.keywords.Common.CRLF);
// Every file entry is drawn in the plain style; only the "Add" entry uses the bold style.
_addlocation((long) (Double.parseDouble(_f[(int) (0)])),_f[(int) (1)],_f[(int) (2)],(long) (Double.parseDouble(_f[(int) (3)])),Double.parseDouble(_f[(int) (4)]),Double.parseDouble(_f[(int) (5)]),_desc,anywheresoftware.b4a.keywords.Common.False);
// The show flag (field 7, compared case-insensitively to TRUE) decides only whether the compass
// gets the location.
if (_f[(int) (7)].trim().toUpperCase().equals("TRUE")) { 
_mec._addlocation(_f[(int) (2)],_f[(int) (1)],Double.parseDouble(_f[(int) (4)]),Double.parseDouble(_f[(int) (5)]),(long) (Double.parseDouble(_f[(int) (3)])),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("56225944","??FS LoadAllLocations - Bad Data Line",0);
 };
_ln = _tr.ReadLine();
 }
;
_tr.Close();
return "";
}
/**
 * Reads the saved header text, or uses "My Locations" if none is saved. Passing false to
 * _setheader avoids writing straight back the text just read.
 */
public String  _loadcurrentheader() throws Exception{
String _ct = "";
_ct = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cheader_filename)) { 
_ct = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cheader_filename);
 }else {
_ct = "My Locations";
 };
_setheader(_ct.trim(),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Each entry's panel, icon and label share the Location event name, but only a tap on the icon
 * raises <prefix>_Selected. That event carries the entry's _ls_type as its argument.
 */
public String  _location_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _ic = null;
b4a.takethis.walk2gps.locationselectorclass._ls_type _i = null;
anywheresoftware.b4a.keywords.Common.LogImpl("56815745","Location_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Sender(ba)),0);
if (anywheresoftware.b4a.keywords.Common.Sender(ba) instanceof android.widget.ImageView) { 
_ic = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ic = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
_i = (b4a.takethis.walk2gps.locationselectorclass._ls_type)(_ic.getTag());
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mowner,_mprefix+"_Selected")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_mowner,(_mprefix+"_Selected"),_i);
 };
 };
return "";
}
/**
 * Returns -1 if the list is empty, for example after _clearlocations before the "Add" entry is
 * added back.
 */
public int  _numberoflocations() throws Exception{
 // the "Add" entry is not counted
if (true) return (int) (_locations.getSize()-1);
return 0;
}
public String  _panel_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("56881281","Panel_Click",0);
return "";
}
/**
 * Sets the slider geometry from the parent and forces the closed state, stopping any running
 * animation. Example: a 30px label, a 100px header, a 60dip icon and 12dip make up the panel
 * height.
 */
public String  _parenthasresized() throws Exception{
_mpanel.setWidth(_mparent.getWidth());
_mpanel.setHeight((int) (_iconlabelheight+_header_height+_icon_size+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))));
 // only the header is visible while closed
_mpanel.setTop((int) (_mparent.getHeight()-_header_height));
_header.setWidth(_mpanel.getWidth());
_header.setHeight((int) (_header_height));
_scroll.setWidth(_mpanel.getWidth());
_scroll.setHeight((int) (_mpanel.getHeight()-_header_height));
_scroll.setTop((int) (_header_height));
_scroll.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The strip is as tall as the scroll view; its width grows with each entry.
_scroll.getPanel().setHeight(_scroll.getHeight());
_mpanel.BringToFront();
_slidestate = _cslide_closed;
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Overwrites the locations file, writing one line per entry in the format that _loadalllocations
 * reads. Each entry's show flag comes from the compass list and is false if the compass does not
 * have it.
 */
public String  _savealllocations() throws Exception{
b4a.takethis.walk2gps.locationselectorclass._ls_type _i = null;
b4a.takethis.walk2gps.mycompassclass._mcc_locationtype _l = null;
boolean _show = false;
String _desc = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
if (_locations.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final anywheresoftware.b4a.BA.IterableList group7 = _locations;
final int groupLen7 = group7.getSize()
;int i7 = 0;
for (;i7 < groupLen7;i7++){
_i = (b4a.takethis.walk2gps.locationselectorclass._ls_type)(group7.Get(i7));
 // skip the "Add" entry
if (_i.Unique_ID!=0) { 
// Matched by icon file, so the saved show flag is the compass state for that icon.
_l = _mec._findlocation(_i.IconFile);
if (_l!= null) { 
_show = _l.Show;}
else {
_show = anywheresoftware.b4a.keywords.Common.False;};
// Line breaks in descriptions are encoded so that each entry stays on one line of the file.
_desc = _i.Description.replace(anywheresoftware.b4a.keywords.Common.CRLF,"{~crlf~}");
_tw.WriteLine(BA.NumberToString(_i.Unique_ID)+","+_i.IconFile+","+_i.Name.getText()+","+BA.NumberToString(_i.CreationDT)+","+BA.NumberToString(_i.Latitude)+","+BA.NumberToString(_i.Longitude)+","+_desc+","+BA.ObjectToString(_show)+",*eol*");
 };
 }
};
_tw.Close();
return "";
}
/**
 * Deletes any old header file and then writes the current header text in its place.
 */
public String  _savecurrentheader() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cheader_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cheader_filename);
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_cheader_filename,_header.getText());
return "";
}
/**
 * Scrolls to every entry whose id matches, so the last match wins; the view does not move if
 * nothing matches.
 */
public String  _scrolltolocation(long _uniqueid) throws Exception{
b4a.takethis.walk2gps.locationselectorclass._ls_type _i = null;
{
final anywheresoftware.b4a.BA.IterableList group1 = _locations;
final int groupLen1 = group1.getSize()
;int i1 = 0;
for (;i1 < groupLen1;i1++){
_i = (b4a.takethis.walk2gps.locationselectorclass._ls_type)(group1.Get(i1));
if (_i.Unique_ID==_uniqueid) { 
_scroll.ScrollToNow((int) (_i.Panel.getLeft()));};
 }
};
return "";
}
/**
 * Replaces the locations file with the given text; nothing on screen changes until
 * _loadalllocations runs.
 */
public String  _setalllocations_fromstring(String _alllocations) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename);
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_clocations_filename,_alllocations);
return "";
}
/**
 * Sets the header text and reapplies its style; with _save set to true the text is also written to
 * the header file.
 */
public String  _setheader(String _sheaderbar,boolean _save) throws Exception{
_header.setText(BA.ObjectToCharSequence(_sheaderbar));
_header.setTextColor(_headet_text_colour);
_header.setColor(_header_back_colour);
_header.setTextSize((float) (_header_text_size));
_header.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_header.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
if (_save==anywheresoftware.b4a.keywords.Common.True) { 
_savecurrentheader();};
return "";
}
/**
 * Starts the closing animation unless the slider is already closed or closing. BringToFront keeps
 * the panel above its siblings while it moves.
 */
public String  _slideclosed() throws Exception{
if (_slidestate!=_cslide_closed && _slidestate!=_cslide_down) { 
_mpanel.BringToFront();
_slidestate = _cslide_down;
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Starts the opening animation unless the slider is already open or opening. The panel is first
 * reset to its closed top, so the slide always starts from there.
 */
public String  _slideopen(boolean _scrollend) throws Exception{
if (_slidestate!=_cslide_openned && _slidestate!=_cslide_up) { 
if (_scrollend==anywheresoftware.b4a.keywords.Common.True) { 
// With _scrollend set to true the strip shows its right end, where the newest entry sits.
_scroll.ScrollToNow((int) (_scroll.getPanel().getWidth()-_scroll.getWidth()));};
_mpanel.BringToFront();
_mpanel.setTop((int) (_mparent.getHeight()-_header_height));
_slidestate = _cslide_up;
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * One animation step per tick. BA.switchObjectToInt maps the up, reverse and down states to cases
 * 0, 1 and 2; any other state turns the timer off.
 */
public String  _slidetimer_tick() throws Exception{
switch (BA.switchObjectToInt(_slidestate,_cslide_up,_cslide_reverse,_cslide_down)) {
case 0: {
 // sliding up: fast until near the end, then slow, overshooting a little
if (_mpanel.getTop()+_mpanel.getHeight()>_mparent.getHeight()+_animation_speed) { 
_mpanel.setTop((int) (_mpanel.getTop()-_animation_speed));
 }else {
_mpanel.setTop((int) (_mpanel.getTop()-_animation_speed/(double)5));
 };
// Once the bottom is more than _over_shoot (15px) above the parent's bottom, the motion reverses.
if (_mpanel.getTop()+_mpanel.getHeight()<_mparent.getHeight()-_over_shoot) { 
_slidestate = _cslide_reverse;
 };
 break; }
case 1: {
 // settling back after the overshoot
_mpanel.setTop((int) (_mpanel.getTop()+_animation_speed/(double)5));
// When the bottom passes the parent's bottom again, the panel snaps flush to it and the slider
// counts as open.
if (_mpanel.getTop()+_mpanel.getHeight()>_mparent.getHeight()) { 
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_slidestate = _cslide_openned;
_mpanel.setTop((int) (_mparent.getHeight()-_mpanel.getHeight()));
 };
 break; }
case 2: {
// Closing drops the panel 50px per tick until only the header would show, then snaps to that
// position.
_mpanel.setTop((int) (_mpanel.getTop()+_animation_speed));
if (_mpanel.getTop()>_mparent.getHeight()-_header_height) { 
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_slidestate = _cslide_closed;
_mpanel.setTop((int) (_mparent.getHeight()-_header_height));
 };
 break; }
default: {
_slidetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
/**
 * No subs are dispatched by name here: it records the sender and reports that the sub was not
 * found.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Record for one strip entry. Unique_ID 0 marks the "Add" entry, which _savealllocations skips.
 * Panel, ICON and Name point to the entry's views, so _deletelocation can move or detach them.
 */
public static class _ls_type{
public boolean IsInitialized;
public long Unique_ID;
public anywheresoftware.b4a.objects.PanelWrapper Panel;
public anywheresoftware.b4a.objects.ImageViewWrapper ICON;
public String IconFile;
public long CreationDT;
public double Latitude;
public double Longitude;
public anywheresoftware.b4a.objects.LabelWrapper Name;
public String Description;
public Object Tag;
/**
 * Creates empty wrapper objects; _addlocation replaces them with the views it has built.
 */
public void Initialize() {
IsInitialized = true;
Unique_ID = 0L;
Panel = new anywheresoftware.b4a.objects.PanelWrapper();
ICON = new anywheresoftware.b4a.objects.ImageViewWrapper();
IconFile = "";
CreationDT = 0L;
Latitude = 0;
Longitude = 0;
Name = new anywheresoftware.b4a.objects.LabelWrapper();
Description = "";
Tag = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
