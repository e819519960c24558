/*
 * Shows a list of location groups in a panel that slides in from the right edge of a parent panel,
 * over a semi-transparent cloak, and stores those groups in an internal file with one encoded line
 * per group. _initialize builds the views and _parenthasresized lays them out from the parent's
 * size. _loadallgroups rebuilds _groups and the list view from the file, and every add or delete
 * saves the whole list and then reloads it. A 10 ms timer steps the panel through the states kept
 * in _slidestate. Taps on list items reach _glc_selected, which calls subs on the owner named by
 * the owner's prefix.
 */
package b4a.takethis.walk2gps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.mydialogsextras;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Owns the view tree, the in-memory group list and the slide state, so one instance serves one
 * parent panel.
 */
public class groupsselectorclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once and shared by all instances.
     */
    private static HashMap<String, Method> htSubs;
	public Common __c = null;
	
	/**
	 * _mowner and _mprefix together name the callbacks: a selection calls the owner's sub called
	 * _mprefix plus a fixed suffix, and only when that sub exists.
	 */
	public Object _mowner = null;
	public String _mprefix = "";
	
	public PanelWrapper _mparent = null;
	public locationselectorclass _mfs = null;
	public PanelWrapper _mpanel = null;
	public PanelWrapper _mcloak = null;
	/**
	 * Ticks drive _slidetimer_tick, and they are enabled only while a slide is in progress.
	 */
	public Timer _slidetimer = null;
	/**
	 * Holds one of the five _cslide_ values set in _class_globals, from closed (0) through sliding
	 * in, reversing and sliding out to fully open (4).
	 */
	public int _slidestate = 0;
	public int _cslide_closed = 0;
	public int _cslide_in = 0;
	public int _cslide_reverse = 0;
	public int _cslide_out = 0;
	public int _cslide_openned = 0;

	public String _cmy_groups_filename = "";
public LabelWrapper _header = null;
	public ScrollViewWrapper _scroll = null;
public mylistviewclass _glc = null;
public int _background_colour = 0;
/**
 * Distance in pixels that the panel's right edge may pass the open position before it bounces
 * back.
 */
public double _over_shoot = 0.0;
/**
 * Pixels moved per tick on the fast part of a slide; the slow part moves a fifth of this.
 */
public double _animation_speed = 0.0;
public double _header_text_size = 0.0;
public double _header_height = 0.0;
public int _header_back_colour = 0;
public int _headet_text_colour = 0;
public double _icon_size = 0.0;
public double _icon_spacing = 0.0;
public double _text_size = 0.0;
public int _text_colour = 0;
/**
 * These values are what _gp_type.TypeOfGroup holds, and they pick each group's icon and label
 * format in _loadallgroups.
 */
public int _tog_local_private = 0;
public int _tog_cloud_based = 0;
public int _tog_downloaded = 0;
public String _cdefault_group_data = "";
public List _groups = null;
	public mydialogsextras _mydialogsextras = null;
	public main _main = null;
	public starter _starter = null;
	public extras _extras = null;
	public resolvelatlon _resolvelatlon = null;
	public httputils2service _httputils2service = null;

/**
 * Creates the BA the first time only, then runs _class_globals, which resets every field. In shell
 * mode it is called through reflection, and otherwise it is raised as the class_globals event.
 */
private void innerInitialize(BA _ba) throws Exception{
if (ba == null) {
ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.groupsselectorclass");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", groupsselectorclass.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}

	/**
	 * One group record; the other methods use IsInitialized, set only by Initialize, to tell a
	 * real record from an empty one.
	 */
	public static class _gp_type {
		public boolean IsInitialized;
		public long Unique_ID;
		public String Name;
		public String Description;
		public long CreationDT;
		public int TypeOfGroup;
		public String LocationsFileData;
		public Object Tag;

		public void  Initialize() {
			IsInitialized = true;
			Unique_ID = 0L;
			Name = "";
			Description = "";
			CreationDT = 0L;
			TypeOfGroup = 0;
			LocationsFileData = "";
			Tag = new Object();
			
		}

        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Builds a record from the separate values and passes it to _addnewgroup2, so it is saved and
 * shown in the same way.
 */
public String  _addnewgroup(long _unique_id,String _name,String _description,int _type_of_group,long _creation_dt,String _locations_file_data) throws Exception{
_gp_type _gr = null;
_gr = new _gp_type();
_gr.Initialize();
_gr.Unique_ID = _unique_id;
_gr.Name = _name;
_gr.Description = _description;
_gr.CreationDT = _creation_dt;
_gr.TypeOfGroup = _type_of_group;
_gr.LocationsFileData = _locations_file_data;
_addnewgroup2(_gr);
return "";
}
public String  _addnewgroup2(groupsselectorclass._gp_type _gr) throws Exception{
// Records that were never initialised are ignored, and nothing is saved for them.
if (_gr.IsInitialized==__c.True) { 
_groups.Add((Object)(_gr));
// Saving before reloading makes the file the source of truth: the reload re-reads every group and
// rebuilds the list view from it.
_saveallgroups();
_loadallgroups();
 };
return "";
}
public String  _class_globals() throws Exception{
_mowner = new Object();
_mprefix = "";
_mparent = new PanelWrapper();
_mfs = new locationselectorclass();
_mpanel = new PanelWrapper();
_mcloak = new PanelWrapper();
_slidetimer = new Timer();
_slidestate = 0;
_cslide_closed = (int) (0);
_cslide_in = (int) (1);
_cslide_reverse = (int) (2);
_cslide_out = (int) (3);
_cslide_openned = (int) (4);
_cmy_groups_filename = "Groups.my";
_header = new LabelWrapper();
_scroll = new ScrollViewWrapper();
_glc = new mylistviewclass();
_background_colour = __c.Colors.LightGray;
_over_shoot = 20;
_animation_speed = 75;
_header_text_size = 20;
_header_height = 100;
_header_back_colour = __c.Colors.RGB((int) (0),(int) (100),(int) (100));
_headet_text_colour = __c.Colors.White;
_icon_size = __c.DipToCurrent((int) (60));
_icon_spacing = __c.DipToCurrent((int) (75));
_text_size = 15;
_text_colour = __c.Colors.Black;
_tog_local_private = (int) (0);
_tog_cloud_based = (int) (1);
_tog_downloaded = (int) (2);
// written to the groups file when it does not exist yet
_cdefault_group_data = "43443064,Default Locations,Several cities and towns in Australia.,1634024378974,0,39705011{~comma~}default_icons/gps_blue.png{~comma~}Perth{~comma~}1634023058546{~comma~}-31.9523{~comma~}115.8613{~comma~}{~comma~}true{~comma~}*eol*{~crlf~}42188236{~comma~}default_icons/gps_green.png{~comma~}Darwin{~comma~}1634023166095{~comma~}-12.4637{~comma~}130.8444{~comma~}{~comma~}true{~comma~}*eol*{~crlf~}41272423{~comma~}default_icons/gps_orange.png{~comma~}Sydney{~comma~}1634023262447{~comma~}-33.8688{~comma~}151.2093{~comma~}{~comma~}true{~comma~}*eol*{~crlf~}45668715{~comma~}default_icons/gps_red.png{~comma~}Melbourne{~comma~}1634023708502{~comma~}-37.8136{~comma~}144.9631{~comma~}{~comma~}false{~comma~}*eol*{~crlf~}39648412{~comma~}default_icons/gps_violet.png{~comma~}Exmouth{~comma~}1634024108014{~comma~}-21.9317{~comma~}114.124{~comma~}{~comma~}false{~comma~}*eol*{~crlf~}39533206{~comma~}default_icons/gps_yellow.png{~comma~}Rottnest Island{~comma~}1634024260250{~comma~}-32.0064{~comma~}115.5073{~comma~}{~comma~}false{~comma~}*eol*{~crlf~}"+",*eol*"+"";
_groups = new List();
return "";
}
/**
 * A tap on the dimmed area behind the panel starts the slide out.
 */
public String  _cloak_click() throws Exception{
_slideclosed();
return "";
}
/**
 * Ends any slide at once, with no animation: the panel is placed 1 dip past the parent's right
 * edge and both views are hidden.
 */
public String  _closeimmediately() throws Exception{
_slidetimer.setEnabled(__c.False);
_slidestate = _cslide_closed;
_mpanel.setLeft((int) (_mparent.getWidth()+__c.DipToCurrent((int) (1))));
_mcloak.setVisible(__c.False);
_mpanel.setVisible(__c.False);
return "";
}
/**
 * Reverses _encodegroupdata. It returns null for any line that does not split on commas into
 * exactly seven fields ending in *eol* with numeric id and creation time, and _loadallgroups skips
 * such lines. For example, 12,A{~comma~}B,d,1000,0,x,*eol* gives id 12, name A,B and type 0.
 */
public groupsselectorclass._gp_type  _decodegroupdata(String _grp_data) throws Exception{
String[] _str = null;
groupsselectorclass._gp_type _gr = null;
groupsselectorclass._gp_type _ret = null;
_str = __c.Regex.Split(",",_grp_data);
// a valid line has seven fields and ends with the *eol* marker
if (_str.length==7 && (_str[(int) (6)]).equals("*eol*") && __c.IsNumber(_str[(int) (0)]) && __c.IsNumber(_str[(int) (3)])) { 
_gr = new groupsselectorclass._gp_type();
_gr.Initialize();
_gr.Unique_ID = (long) (Double.parseDouble(_str[(int) (0)]));
_gr.Name = _str[(int) (1)].replace("{~comma~}",",");
_gr.Description = _str[(int) (2)].replace("{~crlf~}",__c.CRLF).replace("{~comma~}",",");
_gr.CreationDT = (long) (Double.parseDouble(_str[(int) (3)]));
_gr.TypeOfGroup = (int) (Double.parseDouble(_str[(int) (4)]));
_gr.LocationsFileData = _str[(int) (5)].replace("{~crlf~}",__c.CRLF).replace("{~comma~}",",");
return _gr;
 };
_ret = (groupsselectorclass._gp_type) (__c.Null);
return _ret;
}
/**
 * Only the first record that matches both id and type is removed. The file is then saved and
 * reloaded, and the result is true. An empty list or no match gives false.
 */
public boolean  _deletethisgroup(long _unique_id,int _type_of_group) throws Exception{
int _n = 0;
groupsselectorclass._gp_type _gr = null;
if (_groups.getSize()==0) { 
if (true) return __c.False;};
{
final int step3 = 1;
final int limit3 = (int) (_groups.getSize()-1);
_n = (int) (0) ;
for (;(step3 > 0 && _n <= limit3) || (step3 < 0 && _n >= limit3) ;_n = ((int)(0 + _n + step3))  ) {
_gr = (groupsselectorclass._gp_type)(_groups.Get(_n));
if (_gr.Unique_ID==_unique_id && _gr.TypeOfGroup==_type_of_group) { 
_groups.RemoveAt(_n);
_saveallgroups();
_loadallgroups();
if (true) return __c.True;
 };
 }
};
return __c.False;
}
/**
 * Because the escaped text can hold no raw commas, the line splits back into exactly seven fields.
 * For example, name A,B with id 12, time 1000 and type 0 gives
 * 12,A{~comma~}B,desc,1000,0,data,*eol*.
 */
public String  _encodegroupdata(groupsselectorclass._gp_type _grp) throws Exception{
String _name = "";
String _desc = "";
String _locations_data = "";
// commas and line breaks are escaped so that each group fits on one comma separated line
_name = _grp.Name.replace(",","{~comma~}");
_desc = _grp.Description.replace(__c.CRLF,"{~crlf~}").replace(",","{~comma~}");
_locations_data = _grp.LocationsFileData.replace(__c.CRLF,"{~crlf~}").replace(",","{~comma~}");
return BA.NumberToString(_grp.Unique_ID)+","+_name+","+_desc+","+BA.NumberToString(_grp.CreationDT)+","+BA.NumberToString(_grp.TypeOfGroup)+","+_locations_data+","+"*eol*";
}
/**
 * A linear search that matches on both id and type. It returns null when no group matches.
 */
public groupsselectorclass._gp_type  _find(long _unique_id,int _type_of_group) throws Exception{
groupsselectorclass._gp_type _gr = null;
groupsselectorclass._gp_type _ret = null;
BA.IterableList group6;
int index6;
int groupLen6;
_ret = (groupsselectorclass._gp_type) (__c.Null);
group6 = _groups;
index6 = 0;
groupLen6 = group6.getSize();
while (index6 < groupLen6) {
_gr = (groupsselectorclass._gp_type)(group6.Get(index6));
index6++;
if (_gr.Unique_ID==_unique_id && _gr.TypeOfGroup==_type_of_group) { 
_ret = _gr;
if (true) break;
 };
 }
;
return _ret;
}
public String  _glc_selected(String _selected_link) throws Exception{
String[] _ss = null;
groupsselectorclass._gp_type _gr = null;
// The three fixed menu items carry these links; any other link is taken to be a group item.
switch (BA.switchObjectToInt(_selected_link,"CLEAR-MY-LOCATIONS","SAVE-MY-LOCATIONS","DOWNLOAD-FROM-CLOUD")) {
case 0: {
if (__c.SubExists(ba,_mowner,_mprefix+"_ClearMyLocations")) { 
// CallSubDelayed runs the owner's sub later, from the message queue, not during this list event.
__c.CallSubDelayed(ba,_mowner,_mprefix+"_ClearMyLocations");
 };
 break; }
case 1: {
if (__c.SubExists(ba,_mowner,_mprefix+"_SaveMyLocations")) { 
__c.CallSubDelayed(ba,_mowner,_mprefix+"_SaveMyLocations");
 };
 break; }
case 2: {
if (__c.SubExists(ba,_mowner,_mprefix+"_DownloadFromCloud")) { 
__c.CallSubDelayed(ba,_mowner,_mprefix+"_DownloadFromCloud");
 };
 break; }
default: {
// group items carry "unique id,type of group" as their link
_ss = __c.Regex.Split(",",_selected_link);
if (_ss.length==2 && __c.IsNumber(_ss[(int) (0)])) { 
// The link is split back into the id and type that _loadallgroups wrote for this item, and the
// group is looked up again in _groups.
_gr = _find((long) (Double.parseDouble(_ss[(int) (0)])),(int) (Double.parseDouble(_ss[(int) (1)])));
if (_gr.IsInitialized==__c.True) { 
if (__c.SubExists(ba,_mowner,_mprefix+"_SelectedGroup")) { 
__c.CallSubDelayed2(ba,_mowner,_mprefix+"_SelectedGroup",(Object)(_gr));
 };
 };
 };
 break; }
}
;
return "";
}
/**
 * Must run before any other method, because it sets up the BA, the views, the timer and the group
 * list. Each view is added at a fixed small size, and _parenthasresized sets their real bounds
 * from the parent's size.
 */
public String  _initialize(BA _ba,Object _owner,String _prefix,PanelWrapper _parent,locationselectorclass _fs) throws Exception{
innerInitialize(_ba);
_mowner = _owner;
_mprefix = _prefix;
_mparent = _parent;
_mfs = _fs;
// The cloak is added before the panel, so the panel is drawn above it.
_mcloak.Initialize(ba,"Cloak");
_mcloak.setColor(__c.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
_mparent.AddView((android.view.View)(_mcloak.getObject()),(int) (0),(int) (0),(int) (100),(int) (100));
_mcloak.setVisible(__c.False);
_mpanel.Initialize(ba,"Panel");
_mpanel.setColor(_background_colour);
_mparent.AddView((android.view.View)(_mpanel.getObject()),(int) (0),(int) (0),(int) (100),(int) (100));
_mpanel.setVisible(__c.False);
_header.Initialize(ba,"Header");
_mpanel.AddView((android.view.View)(_header.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
_scroll.Initialize(ba,(int) (0));
_mpanel.AddView((android.view.View)(_scroll.getObject()),(int) (0),(int) (_header_height),_mpanel.getWidth(),(int) (_mpanel.getHeight()-_header_height));
_glc._initialize(ba,this,_scroll,"GLC");
_slidestate = _cslide_closed;
_slidetimer.Initialize(ba,"SlideTimer",(long) (10));
_slidetimer.setEnabled(__c.False);
// Until this runs, _loadallgroups shows only the fixed items and _saveallgroups writes nothing.
_groups.Initialize();
return "";
}
/**
 * True only once a slide in has fully settled, not while the panel is still moving.
 */
public boolean  _isopen() throws Exception{
return _slidestate==_cslide_openned;
}
public String  _loadallgroups() throws Exception{
File.TextReaderWrapper _tr = null;
String _line = "";
groupsselectorclass._gp_type _gr = null;
String _name = "";
CanvasWrapper.BitmapWrapper _ic = null;
CanvasWrapper.BitmapWrapper _ic2 = null;
// The list view is cleared and rebuilt in full on every load: the download item first, then the
// groups, then the clear and save items.
_glc._clear();
_glc._additem("download_icon.png",__c.Colors.White,"Download from Cloud","Download a group of \"Shared Locations\" that were saved by someone else.","","DOWNLOAD-FROM-CLOUD");
_glc._linebreak();
_glc._linebreak();
_glc._gap(__c.DipToCurrent((int) (5)));
// Clearing _groups first lets the file contents replace the list instead of adding to it.
if (_groups.IsInitialized()) { 
_groups.Clear();
// create the default groups file if it does not exist yet
if (__c.File.Exists(__c.File.getDirInternal(),_cmy_groups_filename)==__c.False) { 
__c.File.WriteString(__c.File.getDirInternal(),_cmy_groups_filename,_cdefault_group_data);
 };
_tr = new File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(__c.File.OpenInput(__c.File.getDirInternal(),_cmy_groups_filename).getObject()));
_line = _tr.ReadLine();
while (_line!= null) {
_gr = _decodegroupdata(_line);
if (_gr != null && _gr.IsInitialized==__c.True) { 
_groups.Add((Object)(_gr));
_ic = new CanvasWrapper.BitmapWrapper();
_name = "";
// Cloud-based groups show "id - name" and downloaded groups show "(id) name". Every other type,
// including local private, shows only the name.
switch (BA.switchObjectToInt(_gr.TypeOfGroup,_tog_cloud_based,_tog_downloaded)) {
case 0: {
_name = BA.NumberToString(_gr.Unique_ID)+" - "+_gr.Name;
_ic = __c.LoadBitmap(__c.File.getDirAssets(),"shared_icon.png");
 break; }
case 1: {
_name = "("+BA.NumberToString(_gr.Unique_ID)+") "+_gr.Name;
_ic = __c.LoadBitmap(__c.File.getDirAssets(),"downloaded_icon.png");
 break; }
default: {
_name = _gr.Name;
_ic = __c.LoadBitmap(__c.File.getDirAssets(),"private_icon.png");
 break; }
}
;
// The last argument is the link "id,type" that _glc_selected parses when the item is tapped.
_glc._additem2(_ic,__c.Colors.White,_name,_gr.Description,BA.NumberToString(_gr.CreationDT),BA.NumberToString(_gr.Unique_ID)+","+BA.NumberToString(_gr.TypeOfGroup));
 };
_line = _tr.ReadLine();
 }
;
_tr.Close();
 };
// When no group was loaded, a blank 10 dip bitmap keeps the "No Groups" row in the same layout as
// the others.
if (_groups.getSize()==0) { 
_ic2 = new CanvasWrapper.BitmapWrapper();
_ic2.InitializeMutable(__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (10)));
_glc._additem2(_ic2,__c.Colors.White,"No Groups","","","");
 };
_glc._linebreak();
_glc._linebreak();
_glc._gap(__c.DipToCurrent((int) (5)));
_glc._additem("cross_icon.png",__c.Colors.White,"Clear My Locations","REMOVE ALL current locations in \"My Locations\".","","CLEAR-MY-LOCATIONS");
_glc._additem("save_icon.png",__c.Colors.White,"Save My Locations","Save all current locations in \"My Locations\" as a New Group.","","SAVE-MY-LOCATIONS");
return "";
}
/**
 * Taps on the panel itself also close it.
 */
public String  _panel_click() throws Exception{
__c.LogImpl("510485761","Panel_Click",0);
_slideclosed();
return "";
}
/**
 * Must be called whenever the parent changes size. For a 1000 x 2000 parent, the panel becomes 800
 * x 1600 with its top at 200, and the scroll view is 1500 high below a 100 pixel header.
 */
public String  _parenthasresized() throws Exception{
_mcloak.setWidth(_mparent.getWidth());
_mcloak.setHeight(_mparent.getHeight());
_mpanel.setWidth((int) (_mparent.getWidth()*0.8));
_mpanel.setHeight((int) (_mparent.getHeight()*0.8));
_mpanel.setTop((int) (_mparent.getHeight()*0.1));
_header.setWidth(_mpanel.getWidth());
_header.setHeight((int) (_header_height));
_scroll.setWidth(_mpanel.getWidth());
_scroll.setHeight((int) (_mpanel.getHeight()-_header_height));
_scroll.setTop((int) (_header_height));
_scroll.getPanel().setColor(__c.Colors.Transparent);
_scroll.getPanel().setWidth(_scroll.getWidth());
_mpanel.BringToFront();
// Any slide in progress is dropped and the state is forced to closed, but the panel's position and
// visibility are left as they were.
_slidestate = _cslide_closed;
_slidetimer.setEnabled(__c.False);
return "";
}
public String  _saveallgroups() throws Exception{
File.TextWriterWrapper _tw = null;
if (_groups.IsInitialized()==__c.False) { 
if (true) return "";};
_tw = new File.TextWriterWrapper();
// Opened without append, so each save rewrites the whole file with the current list, one line per
// group.
_tw.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirInternal(),_cmy_groups_filename,__c.False).getObject()));
{
final BA.IterableList group3 = _groups;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_gp_type _gr = (_gp_type)(group3.Get(index3));
_tw.WriteLine(_encodegroupdata(_gr));
 }
};
_tw.Close();
return "";
}
/**
 * Every call applies all the header style fields again, so changes to those fields take effect on
 * the next call.
 */
public String  _setheader(String _head_text) throws Exception{
_header.setText(BA.ObjectToCharSequence(_head_text));
_header.setTextColor(_headet_text_colour);
_header.setColor(_header_back_colour);
_header.setTextSize((float) (_header_text_size));
_header.setTypeface(__c.Typeface.DEFAULT_BOLD);
_header.setGravity(__c.Gravity.CENTER);
return "";
}
/**
 * Does nothing while already closed or sliding out. It can interrupt a slide in, and the panel
 * then moves right from wherever it is.
 */
public String  _slideclosed() throws Exception{
if (_slidestate!=_cslide_closed && _slidestate!=_cslide_out) { 
_mpanel.BringToFront();
_slidestate = _cslide_out;
_slidetimer.setEnabled(__c.True);
 };
return "";
}
/**
 * Does nothing while open or sliding in. Otherwise the panel always starts again from just off the
 * parent's right edge, and the cloak is shown at once.
 */
public String  _slideopen() throws Exception{
if (_slidestate!=_cslide_openned && _slidestate!=_cslide_in) { 
_mpanel.BringToFront();
_mpanel.setLeft((int) (_mparent.getWidth()));
_slidestate = _cslide_in;
_slidetimer.setEnabled(__c.True);
_mcloak.setVisible(__c.True);
_mpanel.setVisible(__c.True);
 };
return "";
}
/**
 * Worked example for an 800 pixel panel in a 1000 pixel parent, so that _minx is 900. The slide in
 * starts with the right edge at 1800, and 11 steps of 75 reach 975. Steps of 15 then go down to
 * 870, below 880, which switches to reverse. Two steps of 15 bring the edge to 900, and one more
 * reaches 915, past 900. The panel then snaps to left 100 and the slide ends.
 */
public String  _slidetimer_tick() throws Exception{
double _minx = 0;
// right edge of the panel when fully open
_minx = _mparent.getWidth()*0.90;
switch (BA.switchObjectToInt(_slidestate,_cslide_in,_cslide_reverse,_cslide_out)) {
case 0: {
if ((_mpanel.getLeft()+_mpanel.getWidth())>(_minx+_animation_speed)) { 
_mpanel.setLeft((int) (_mpanel.getLeft()-(_animation_speed)));}
else {
_mpanel.setLeft((int) (_mpanel.getLeft()-(_animation_speed/5)));};
// slide past the open position, then bounce back
if ((_mpanel.getLeft()+_mpanel.getWidth())<(_minx-_over_shoot)) { 
_slidestate = _cslide_reverse;
 };
 break; }
case 1: {
_mpanel.setLeft((int) (_mpanel.getLeft()+(_animation_speed/5)));
if ((_mpanel.getLeft()+_mpanel.getWidth())>_minx) { 
_slidetimer.setEnabled(__c.False);
_slidestate = _cslide_openned;
_mpanel.setLeft((int) (_minx-_mpanel.getWidth()));
 };
 break; }
// Sliding out moves 75 pixels per tick until the left edge passes the parent's width, then parks
// the panel 1 dip beyond it and hides it together with the cloak.
case 2: {
_mpanel.setLeft((int) (_mpanel.getLeft()+(_animation_speed)));
if (_mpanel.getLeft()>_mparent.getWidth()) { 
_slidetimer.setEnabled(__c.False);
_slidestate = _cslide_closed;
_mpanel.setLeft((int) (_mparent.getWidth()+__c.DipToCurrent((int) (1))));
_mcloak.setVisible(__c.False);
_mpanel.setVisible(__c.False);
 };
 break; }
// In the closed or open state a tick has nothing to move, so it stops the timer.
default: {
_slidetimer.setEnabled(__c.False);
 break; }
}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
