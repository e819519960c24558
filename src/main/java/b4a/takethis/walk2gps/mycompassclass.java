/*
 * Draws a compass rose that turns with the phone's heading and stands location icons on a ring
 * around it at their bearings from the last GPS fix. Initialize builds one panel holding the rose
 * image, a transparent touch layer and the icon views, then sizes them through FormResize; the
 * host must call AppHasResume and AppHasPaused to start and stop GPS and the orientation sensor.
 * GPS fixes and sensor readings both update shared state (position, fix flag, heading) and then
 * call Refresh, which redraws the rose bitmap and lays out the icons again. Events go back to the
 * owner with CallSubDelayed, to subs named prefix + "_Name", and only if the owner has that sub. A
 * declination helper answers through MD_Done, and its value is then added to every heading.
 */
package b4a.takethis.walk2gps;

import android.graphics.Bitmap;
import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class mycompassclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Loads the sub table once per process into the static htSubs, which later instances share,
     * then runs class_globals to give every field its starting value. It must run before any field
     * is used, which is why Initialize calls it first.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.mycompassclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4a.takethis.walk2gps.mycompassclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One location on the compass. Its IconView's tag points back to this record, so a tapped icon
 * leads to its location; DistanceInMetres is -1 while there is no fix, and Show sets the icon's
 * visibility in PlaceIcons.
 */
public static class _mcc_locationtype{
public boolean IsInitialized;
public String Name;
public String IconFilename;
public CanvasWrapper.BitmapWrapper IconImg;
public ImageViewWrapper IconView;
public double Latitude;
public double Longitude;
public long CreatedDT;
public double DistanceInMetres;
public boolean Show;
public void Initialize() {
IsInitialized = true;
Name = "";
IconFilename = "";
IconImg = new CanvasWrapper.BitmapWrapper();
IconView = new ImageViewWrapper();
Latitude = 0;
Longitude = 0;
CreatedDT = 0L;
DistanceInMetres = 0;
Show = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The module that receives events; with _mprefix it forms the sub names, e.g. prefix "EC" gives
 * "EC_LocationClicked".
 */
public Object _mowner = null;
public String _mprefix = "";
public anywheresoftware.b4a.objects.PanelWrapper _mparent = null;
public b4a.takethis.walk2gps.availableiconsclass _mai = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _roseview = null;
public anywheresoftware.b4a.objects.PanelWrapper _touchpanel = null;
public CanvasWrapper.BitmapWrapper _rosebmp = null;
public CanvasWrapper _cv = null;
public anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.gps.GPS _gps = null;
public anywheresoftware.b4a.phone.Phone.PhoneSensors _orientation = null;
public b4a.takethis.walk2gps.apimagdeclinationclass _md = null;
/**
 * Records of _mcc_locationtype in the order they were added; FindLocation looks them up by
 * IconFilename.
 */
public anywheresoftware.b4a.objects.collections.List _locations = null;
public _mcc_locationtype _clickedlocation = null;
public LocationWrapper _mylocation = null;
public double _mylatitude = 0;
public double _mylongitude = 0;
/**
 * Set True by the first fix; nothing in this class sets it back, so bearings and distances are
 * used from then on.
 */
public boolean _gps_fix = false;
/**
 * Once set, the far-away event is not raised again by this class.
 */
public boolean _faraway_reported = false;
/**
 * True heading in degrees, kept in the range 0 to below 360 by Orientation_SensorChanged.
 */
public double _heading = 0;
/**
 * Stays 0 until MD_Done reports success, so headings stay magnetic until then.
 */
public double _magdeclination = 0;
public boolean _showcompassvalue = false;
public boolean _highcontrast = false;
public boolean _pointeron = false;
public int _cfar_away_km = 0;
public int _csensor_unreliable = 0;
/**
 * The geometry fields below are set by FormResize and read by DrawRose and PlaceIcons.
 */
public double _cbottom_reserve = 0;
public double _icon_size = 0;
public double _centrex = 0;
public double _centrey = 0;
public double _roseradius = 0;
public double _ringradius = 0;
public int _back_colour = 0;
public int _north_colour = 0;
public int _pointer_colour = 0;
public b4a.example.mydialogsextras _mydialogsextras = null;
public b4a.takethis.walk2gps.main _main = null;
public b4a.takethis.walk2gps.starter _starter = null;
public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
/**
 * Adds a location to the compass, or updates the one that already uses this icon file (the icon
 * file is the key). Its icon stands on the ring around the rose at its bearing from the user.
 */
public String  _addlocation(String _name,String _iconfile,double _lat,double _lon,long _created,boolean _show) throws Exception{
_mcc_locationtype _l = null;
// A location whose icon file is already on the compass is updated in place, so each icon file has
// at most one record and one view.
_l = _findlocation(_iconfile);
if (_l== null) { 
_l = new _mcc_locationtype();
_l.Initialize();
_l.IconView.Initialize(ba,"LocIcon");
_l.IconView.setGravity(__c.Gravity.FILL);
// LocIcon_Click reads the location from the tag.
_l.IconView.setTag((Object)(_l));
// Added at the panel's corner; PlaceIcons moves it onto the ring. Views added after the touch
// panel lie above it, so taps on icons reach LocIcon_Click.
_mpanel.AddView((android.view.View)(_l.IconView.getObject()),(int) (0),(int) (0),(int) (_icon_size),(int) (_icon_size));
_locations.Add((Object)(_l));
 };
_l.Name = _name;
_l.IconFilename = _iconfile;
_l.Latitude = _lat;
_l.Longitude = _lon;
_l.CreatedDT = _created;
_l.Show = _show;
_l.IconImg = _mai._geticon(_iconfile);
// An icon that AvailableIcons cannot supply gets a grey disc, so the location still shows.
if (__c.Not(_l.IconImg.IsInitialized())) { 
__c.LogImpl("59830017","??EC AddLocation("+_iconfile+") - Icon not Found",0);
_l.IconImg = _placeholdericon();
 };
_l.IconView.setBitmap((android.graphics.Bitmap)(_l.IconImg.getObject()));
// Gives -1 before the first fix, which DistanceAsString shows as "Waiting for GPS".
_l.DistanceInMetres = _distanceto(_l);
_placeicons();
return "";
}
/**
 * Stops both GPS updates and the orientation events; AppHasResume starts them again.
 */
public String  _apphaspaused() throws Exception{
_gps.Stop();
_orientation.StopListening(ba);
return "";
}
/**
 * GPS needs the fine-location permission (main asks for it before calling this); the compass
 * sensor does not.
 */
public String  _apphasresume() throws Exception{
if (_rp.Check(_rp.PERMISSION_ACCESS_FINE_LOCATION)) { 
// A minimum time and distance of 0 asks for every location update.
_gps.Start(ba,(long) (0),(float) (0));
 };
// Readings arrive as Orientation_SensorChanged and Orientation_AccuracyChanged.
_orientation.StartListening(ba,"Orientation");
return "";
}
/**
 * Starting values for every field, run from innerInitialize before Initialize stores its
 * arguments.
 */
public String  _class_globals() throws Exception{
_mowner = new Object();
_mprefix = "";
_mparent = new anywheresoftware.b4a.objects.PanelWrapper();
_mai = new b4a.takethis.walk2gps.availableiconsclass();
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_roseview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_touchpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_rosebmp = new CanvasWrapper.BitmapWrapper();
_cv = new CanvasWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_gps = new anywheresoftware.b4a.gps.GPS();
_orientation = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_md = new b4a.takethis.walk2gps.apimagdeclinationclass();
_locations = new anywheresoftware.b4a.objects.collections.List();
// Null until a location is clicked or main sets it; the pointer needs one.
_clickedlocation = (_mcc_locationtype)(__c.Null);
_mylocation = new LocationWrapper();
_mylatitude = 0;
_mylongitude = 0;
_gps_fix = __c.False;
_faraway_reported = __c.False;
_heading = 0;
_magdeclination = 0;
_showcompassvalue = __c.False;
_highcontrast = __c.False;
_pointeron = __c.False;
// A fix farther than this from every location on the compass raises HaveMovedFarAway (once).
_cfar_away_km = (int) (100);
// SensorManager.SENSOR_STATUS_UNRELIABLE
_csensor_unreliable = (int) (0);
// The location selector's header covers the bottom 100 px of the panel.
_cbottom_reserve = 100;
// Icon size until FormResize fits it to the panel.
_icon_size = __c.DipToCurrent((int) (40));
_centrex = 0;
_centrey = 0;
_roseradius = 0;
_ringradius = 0;
_back_colour = (int) (0xff363646);
_north_colour = __c.Colors.RGB((int) (255),(int) (110),(int) (110));
_pointer_colour = __c.Colors.RGB((int) (255),(int) (193),(int) (7));
return "";
}
/**
 * Removes each icon's view from the panel before emptying the list, and drops the clicked location
 * so the pointer and TowardsLocation stop using a removed record.
 */
public String  _clearalllocations() throws Exception{
_mcc_locationtype _l = null;
final anywheresoftware.b4a.BA.IterableList group1 = _locations;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_l = (_mcc_locationtype)(group1.Get(index1));
_l.IconView.RemoveView();
 }
;
_locations.Clear();
_clickedlocation = (_mcc_locationtype)(__c.Null);
return "";
}
/**
 * The touch panel's events arrive here (event name "Compass"). The call is delayed, so the owner
 * runs after this event has returned.
 */
public String  _compass_click() throws Exception{
if (__c.SubExists(ba,_mowner,_mprefix+"_CompassClicked")) { 
__c.CallSubDelayed(ba,_mowner,_mprefix+"_CompassClicked");
 };
return "";
}
public String  _compass_longclick() throws Exception{
if (__c.SubExists(ba,_mowner,_mprefix+"_CompassLongClicked")) { 
__c.CallSubDelayed(ba,_mowner,_mprefix+"_CompassLongClicked");
 };
return "";
}
// Metres from the last fix; -1 while there is none.
public double  _distanceto(_mcc_locationtype _l) throws Exception{
LocationWrapper _there = null;
if (__c.Not(_gps_fix)) { 
if (true) return -1;};
_there = new LocationWrapper();
_there.Initialize2(_l.Latitude,_l.Longitude);
// Straight-line distance in metres from the last fix to the location.
return _mylocation.DistanceTo((android.location.Location)(_there.getObject()));
}
// Degrees clockwise from true north, from the last fix.
public double  _bearingto(_mcc_locationtype _l) throws Exception{
LocationWrapper _there = null;
_there = new LocationWrapper();
_there.Initialize2(_l.Latitude,_l.Longitude);
return _mylocation.BearingTo((android.location.Location)(_there.getObject()));
}
/**
 * For the info label: "Waiting for GPS" while there is no fix, whole metres under 1 km, then km
 * with two decimals (one from 10 km).
 */
public String  _distanceasstring(double _metres) throws Exception{
if (_metres<0) { 
if (true) return "Waiting for GPS";};
if (_metres<1000) { 
if (true) return __c.NumberFormat2(_metres,(int) (1),(int) (0),(int) (0),__c.False)+" m";};
if (_metres<10000) { 
if (true) return __c.NumberFormat2(_metres/(double)1000,(int) (1),(int) (2),(int) (2),__c.False)+" km";};
return __c.NumberFormat2(_metres/(double)1000,(int) (1),(int) (1),(int) (1),__c.False)+" km";
}
/**
 * Returns early until FormResize has made the bitmap. Each call repaints the whole bitmap:
 * background, rim, ticks, the N E S W letters, the top mark, the pointer when on, and the centre
 * value or dot. It then invalidates the ImageView so the new bitmap is shown.
 */
public String  _drawrose() throws Exception{
double _d = 0;
double _a = 0;
double _r1 = 0;
int _fg = 0;
int _north = 0;
int _pointer = 0;
float _ts = 0f;
if (__c.Not(_rosebmp.IsInitialized())) { 
if (true) return "";};
// High contrast is black on white; otherwise light grey on the app's dark colour.
if (_highcontrast) { 
_fg = __c.Colors.Black;
_north = __c.Colors.Black;
_pointer = __c.Colors.Black;
_cv.DrawColor(__c.Colors.White);
 }else {
_fg = __c.Colors.LightGray;
_north = _north_colour;
_pointer = _pointer_colour;
_cv.DrawColor(_back_colour);
 };
_cv.DrawCircle((float) (_centrex),(float) (_centrey),(float) (_roseradius),_fg,__c.False,(float) (__c.DipToCurrent((int) (2))));
// The rose turns with the heading: a mark at d degrees is drawn at d - heading from the top.
for (_d = 0; _d < 360; _d = _d + 10) {
// With heading 90 the 0 mark gets a = -90: SinD is -1 and CosD is 0, so it is drawn at the left of
// the rim. Marks every 30 degrees are 12 dip long and the others 6 dip.
_a = _d-_heading;
if (_d % 30==0) { 
_r1 = _roseradius-__c.DipToCurrent((int) (12));}
else {
_r1 = _roseradius-__c.DipToCurrent((int) (6));};
_cv.DrawLine((float) (_centrex+_roseradius*__c.SinD(_a)),(float) (_centrey-_roseradius*__c.CosD(_a)),(float) (_centrex+_r1*__c.SinD(_a)),(float) (_centrey-_r1*__c.CosD(_a)),_fg,(float) (__c.DipToCurrent((int) (2))));
 }
;
// Letters are at least 12 dip high and grow with the rose; they are drawn 14 dip plus their own
// size inside the rim, clear of the 12 dip ticks, and N is drawn 1.3 times larger.
_ts = (float) (__c.Max(__c.DipToCurrent((int) (12)),_roseradius/(double)6));
_r1 = _roseradius-__c.DipToCurrent((int) (14))-_ts;
_drawtext("N",_centrex+_r1*__c.SinD(-_heading),_centrey-_r1*__c.CosD(-_heading),_ts*1.3f,_north,-_heading);
_drawtext("E",_centrex+_r1*__c.SinD(90-_heading),_centrey-_r1*__c.CosD(90-_heading),_ts,_fg,90-_heading);
_drawtext("S",_centrex+_r1*__c.SinD(180-_heading),_centrey-_r1*__c.CosD(180-_heading),_ts,_fg,180-_heading);
_drawtext("W",_centrex+_r1*__c.SinD(270-_heading),_centrey-_r1*__c.CosD(270-_heading),_ts,_fg,270-_heading);
// The fixed mark at the top shows where the phone points.
_cv.DrawLine((float) (_centrex),(float) (_centrey-_roseradius-__c.DipToCurrent((int) (4))),(float) (_centrex),(float) (_centrey-_roseradius+__c.DipToCurrent((int) (16))),_pointer,(float) (__c.DipToCurrent((int) (4))));
// The arrow needs a clicked location and a fix. a is its screen angle: with bearing 45 and heading
// 30 it points 15 degrees right of the top. The shaft runs from the centre to r1, and two 20 dip
// strokes at a plus and minus 150 degrees form the head.
if (_pointeron && _clickedlocation!= null && _gps_fix) { 
_a = _bearingto(_clickedlocation)-_heading;
_r1 = _roseradius-__c.DipToCurrent((int) (20));
_d = __c.DipToCurrent((int) (20));
_cv.DrawLine((float) (_centrex),(float) (_centrey),(float) (_centrex+_r1*__c.SinD(_a)),(float) (_centrey-_r1*__c.CosD(_a)),_pointer,(float) (__c.DipToCurrent((int) (6))));
_cv.DrawLine((float) (_centrex+_r1*__c.SinD(_a)),(float) (_centrey-_r1*__c.CosD(_a)),(float) (_centrex+_r1*__c.SinD(_a)+_d*__c.SinD(_a+150)),(float) (_centrey-_r1*__c.CosD(_a)-_d*__c.CosD(_a+150)),_pointer,(float) (__c.DipToCurrent((int) (6))));
_cv.DrawLine((float) (_centrex+_r1*__c.SinD(_a)),(float) (_centrey-_r1*__c.CosD(_a)),(float) (_centrex+_r1*__c.SinD(_a)+_d*__c.SinD(_a-150)),(float) (_centrey-_r1*__c.CosD(_a)-_d*__c.CosD(_a-150)),_pointer,(float) (__c.DipToCurrent((int) (6))));
 };
if (_showcompassvalue) { 
// Adding 0.5 and flooring rounds to the nearest degree; the modulo turns 359.7, which rounds to
// 360, into 0.
_drawtext(BA.NumberToString(((int) (__c.Floor(_heading+0.5))) % 360)+"\u00b0",_centrex,_centrey,(float) (_roseradius/(double)3),_fg,0);
 }else {
_cv.DrawCircle((float) (_centrex),(float) (_centrey),(float) (__c.DipToCurrent((int) (5))),_pointer,__c.True,(float) (0));
 };
_roseview.Invalidate();
return "";
}
// Bold text centred on x/y, turned by degrees about that point.
public String  _drawtext(String _text,double _x,double _y,float _size,int _colour,double _degrees) throws Exception{
Paint _p = new Paint(Paint.ANTI_ALIAS_FLAG);
_p.setTextSize(_size);
_p.setColor(_colour);
_p.setTextAlign(Paint.Align.CENTER);
_p.setTypeface(__c.Typeface.DEFAULT_BOLD);
// Saving and restoring the canvas keeps the rotation from affecting later drawing.
_cv.canvas.save();
_cv.canvas.rotate((float) (_degrees),(float) (_x),(float) (_y));
// Moving the baseline down by 0.35 of the text size puts the letters roughly centred on y, not
// standing on it.
_cv.canvas.drawText(_text,(float) (_x),(float) (_y+_size*0.35),_p);
_cv.canvas.restore();
return "";
}
/**
 * Scans the list in order and returns the first record whose IconFilename equals the argument
 * exactly, or Null.
 */
public _mcc_locationtype  _findlocation(String _iconfile) throws Exception{
_mcc_locationtype _l = null;
final anywheresoftware.b4a.BA.IterableList group1 = _locations;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_l = (_mcc_locationtype)(group1.Get(index1));
if ((_l.IconFilename).equals(_iconfile)) { 
if (true) return _l;};
 }
;
return (_mcc_locationtype)(__c.Null);
}
/**
 * The rose fills the largest square above the selector's header; the icons stand on a ring just
 * outside it.
 */
public String  _formresize(int _width,int _height) throws Exception{
double _side = 0;
_mcc_locationtype _l = null;
// A parent with no size yet is skipped; sizing happens on a later call.
if (_width<=0 || _height<=0) { 
if (true) return "";};
_mpanel.SetLayout((int) (0),(int) (0),_width,_height);
// At density 1 on 1080 x 1600: height less the reserve is 1500, above 800, so side is min(1080,
// 1500) = 1080. centrey is 540 + (1500 - 1080) / 2 = 750, the icons are 40, the ring radius is 540
// - 20 - 2 = 518 and the rose radius is 518 - 20 - 4 = 494.
_side = __c.Min(_width,__c.Max(_height-_cbottom_reserve,_height/(double)2));
_icon_size = __c.Min(__c.DipToCurrent((int) (40)),_side/(double)7);
_centrex = _width/(double)2;
_centrey = _side/(double)2+(__c.Max(_height-_cbottom_reserve,_side)-_side)/(double)2;
_ringradius = _side/(double)2-_icon_size/(double)2-__c.DipToCurrent((int) (2));
_roseradius = _ringradius-_icon_size/(double)2-__c.DipToCurrent((int) (4));
// Each resize makes a new bitmap of the panel's size and binds the canvas to it, because DrawRose
// draws through _cv.
_rosebmp.InitializeMutable(_width,_height);
_cv.Initialize2((android.graphics.Bitmap)(_rosebmp.getObject()));
_roseview.SetLayout((int) (0),(int) (0),_width,_height);
_roseview.setBitmap((android.graphics.Bitmap)(_rosebmp.getObject()));
_touchpanel.SetLayout((int) (0),(int) (0),_width,_height);
final anywheresoftware.b4a.BA.IterableList group13 = _locations;
final int groupLen13 = group13.getSize()
;int index13 = 0;
;
// Only sizes change here; Refresh puts the icons at their new positions.
for (; index13 < groupLen13;index13++){
_l = (_mcc_locationtype)(group13.Get(index13));
_l.IconView.setWidth((int) (_icon_size));
_l.IconView.setHeight((int) (_icon_size));
 }
;
_refresh();
return "";
}
/**
 * Each fix: position, the declination (asked once, with the first fix), distances, the far-away
 * check, then the display and the owner.
 */
public String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
_mcc_locationtype _l = null;
double _nearest = 0;
_mylocation = _location1;
_mylatitude = _location1.getLatitude();
_mylongitude = _location1.getLongitude();
_gps_fix = __c.True;
_md._getmagneticdeclination_onceonly(_mylatitude,_mylongitude);
// -1 means no distance yet; with no locations it stays -1, so the far-away check cannot fire. With
// distances of 120 km and 3000 km, nearest is 120000, above 100000, and the owner gets 120.0 (km).
_nearest = -1;
final anywheresoftware.b4a.BA.IterableList group7 = _locations;
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_l = (_mcc_locationtype)(group7.Get(index7));
_l.DistanceInMetres = _distanceto(_l);
if (_nearest<0 || _l.DistanceInMetres<_nearest) { 
_nearest = _l.DistanceInMetres;};
 }
;
if (__c.Not(_faraway_reported) && _nearest>_cfar_away_km*1000.0) { 
_faraway_reported = __c.True;
if (__c.SubExists(ba,_mowner,_mprefix+"_HaveMovedFarAway")) { 
__c.CallSubDelayed2(ba,_mowner,_mprefix+"_HaveMovedFarAway",(Object)(_nearest/(double)1000));
 };
 };
_refresh();
_raisetowardslocation();
return "";
}
/**
 * Whether the GPS provider is on; True also opens the location-source settings screen.
 */
public boolean  _gpssettingenabled(boolean _open) throws Exception{
if (_open) { 
// Uses the process BA when there is one to start the settings activity.
__c.StartActivity(ba.processBA != null ? ba.processBA : ba,(Object)(_gps.getLocationSettingsIntent()));
 };
return _gps.getGPSEnabled();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,Object _module,String _prefix,b4a.takethis.walk2gps.availableiconsclass _ai) throws Exception{
// class_globals runs inside this call and resets every field, so the arguments must be stored
// after it.
innerInitialize(_ba);
_mparent = _panel;
_mowner = _module;
_mprefix = _prefix;
_mai = _ai;
_locations.Initialize();
// One panel holds the rose, the touch layer over it and the location icons above both.
_mpanel.Initialize(ba,"");
// All views start at 1 x 1; FormResize below gives them the parent's current size.
_mparent.AddView((android.view.View)(_mpanel.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
_roseview.Initialize(ba,"");
_roseview.setGravity(__c.Gravity.FILL);
_mpanel.AddView((android.view.View)(_roseview.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
_touchpanel.Initialize(ba,"Compass");
_touchpanel.setColor(__c.Colors.Transparent);
_mpanel.AddView((android.view.View)(_touchpanel.getObject()),(int) (0),(int) (0),(int) (1),(int) (1));
// Events are GPS_LocationChanged, found under the name "GPS".
_gps.Initialize("GPS");
_orientation.Initialize(anywheresoftware.b4a.phone.Phone.PhoneSensors.TYPE_ORIENTATION);
// The helper's reply arrives as MD_Done.
_md._initialize(ba,this,"MD");
_formresize(_mparent.getWidth(),_mparent.getHeight());
return "";
}
/**
 * Returns whether a fix has arrived, not whether GPS has been started.
 */
public boolean  _isgps_running() throws Exception{
if (true) return _gps_fix;
return false;
}
public boolean  _ishighcontrast() throws Exception{
if (true) return _highcontrast;
return false;
}
public boolean  _ispointerorradarfield() throws Exception{
if (true) return _pointeron;
return false;
}
/**
 * The sender is the tapped ImageView, and its tag, set in AddLocation, is the record. The pointer
 * is not turned on here; the owner's LocationClicked sub decides that.
 */
public String  _locicon_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(),(android.widget.ImageView)(__c.Sender(ba)));
_clickedlocation = (_mcc_locationtype)(_iv.getTag());
if (__c.SubExists(ba,_mowner,_mprefix+"_LocationClicked")) { 
__c.CallSubDelayed2(ba,_mowner,_mprefix+"_LocationClicked",(Object)(_clickedlocation));
 };
return "";
}
/**
 * On failure the last good value stays, 0 if none has come, so headings stay magnetic.
 */
public String  _md_done(boolean _success,double _declination) throws Exception{
if (_success) { 
_magdeclination = _declination;};
return "";
}
public String  _orientation_accuracychanged(int _accuracy) throws Exception{
// Only the unreliable status asks the owner to recalibrate; other accuracy changes are ignored.
if (_accuracy==_csensor_unreliable && __c.SubExists(ba,_mowner,_mprefix+"_NeedToRecalibrate")) { 
__c.CallSubDelayed(ba,_mowner,_mprefix+"_NeedToRecalibrate");
 };
return "";
}
// values(0) is the magnetic azimuth; adding the declination turns it to true north.
public String  _orientation_sensorchanged(float[] _values) throws Exception{
// 350 read with declination 15 gives 365 % 360 = 5. 10 with -20 gives -10, since Java's remainder
// keeps the sign, and the next step makes it 350.
_heading = (_values[(int) (0)]+_magdeclination) % 360;
if (_heading<0) { 
_heading = _heading+360;};
_refresh();
_raisetowardslocation();
return "";
}
// Until the first fix the bearings are unknown, so the icons are spread evenly round the ring.
public String  _placeicons() throws Exception{
_mcc_locationtype _l = null;
double _a = 0;
int _i = 0;
final anywheresoftware.b4a.BA.IterableList group3 = _locations;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_l = (_mcc_locationtype)(group3.Get(index3));
if (_gps_fix) { 
_a = _bearingto(_l)-_heading;}
else {
// With four locations and no fix they stand at 0, 90, 180 and 270 degrees from the top.
_a = _i*360/(double)groupLen3;};
// The ring point is the icon's centre, so half the icon size is taken from left and top.
_l.IconView.SetLayout((int) (_centrex+_ringradius*__c.SinD(_a)-_icon_size/(double)2),(int) (_centrey-_ringradius*__c.CosD(_a)-_icon_size/(double)2),(int) (_icon_size),(int) (_icon_size));
// Hidden icons are still laid out, so they are in place when Show turns True.
_l.IconView.setVisible(_l.Show);
_i = (int) (_i+1);
 }
;
return "";
}
/**
 * A 64 x 64 grey filled disc; the icon view's FILL gravity scales it to the icon size.
 */
public CanvasWrapper.BitmapWrapper  _placeholdericon() throws Exception{
CanvasWrapper.BitmapWrapper _b = null;
CanvasWrapper _c = null;
_b = new CanvasWrapper.BitmapWrapper();
_b.InitializeMutable((int) (64),(int) (64));
_c = new CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_b.getObject()));
_c.DrawCircle((float) (32),(float) (32),(float) (28),__c.Colors.Gray,__c.True,(float) (0));
return _b;
}
/**
 * Tells the owner the clicked location (with its distance) while the pointer is on, else Null.
 */
public String  _raisetowardslocation() throws Exception{
// Runs after every fix, every sensor reading and every pointer toggle, so the owner gets a steady
// stream; nothing is sent if the owner has no such sub.
if (__c.SubExists(ba,_mowner,_mprefix+"_TowardsLocation")) { 
if (_pointeron && _clickedlocation!= null) { 
__c.CallSubDelayed2(ba,_mowner,_mprefix+"_TowardsLocation",(Object)(_clickedlocation));
 }else {
__c.CallSubDelayed2(ba,_mowner,_mprefix+"_TowardsLocation",__c.Null);
 };
 };
return "";
}
/**
 * Both steps use the current _heading, so rose and icons turn together.
 */
public String  _refresh() throws Exception{
_drawrose();
_placeicons();
return "";
}
public String  _removelocation(String _iconfile) throws Exception{
_mcc_locationtype _l = null;
_l = _findlocation(_iconfile);
// An icon file not on the compass is ignored.
if (_l== null) { 
if (true) return "";};
_l.IconView.RemoveView();
_locations.RemoveAt(_locations.IndexOf((Object)(_l)));
// Clears the clicked location if it was this one, so the pointer does not aim at a removed record.
if (_clickedlocation==_l) { 
_clickedlocation = (_mcc_locationtype)(__c.Null);};
_placeicons();
return "";
}
public String  _sethighcontrast(boolean _b) throws Exception{
_highcontrast = _b;
// Redraws at once so the new colours show without waiting for a reading.
_refresh();
return "";
}
public String  _showpointerorradarfield(boolean _b) throws Exception{
_pointeron = _b;
_refresh();
// Tells the owner at once whether there is a location to go towards.
_raisetowardslocation();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Stores the sender, which LocIcon_Click reads through Sender; returning SubNotFound leaves the
// dispatch to the BA.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
