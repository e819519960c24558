/*
 * Looks up the magnetic declination for one latitude and longitude by downloading an XML reply
 * from a web service, then reports it to an owner object through an event. Initialize stores the
 * owner and event prefix and prepares an 8 second timer. The first call to the once-only method
 * fills the URL and starts the download. Either the reply or the timer's tick ends the request by
 * calling Finished, which raises the owner's Done event with the success flag and the value.
 * Whichever ends the request first turns the timer off, and that is how the other path knows the
 * result is already reported.
 */
package b4a.takethis.walk2gps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class apimagdeclinationclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, and the method table is loaded once and shared by all
        // instances through the static htSubs.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.apimagdeclinationclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which resets every field; Initialize therefore sets
        // the owner and prefix only after this call.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4a.takethis.walk2gps.apimagdeclinationclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Object whose <prefix>_Done sub receives the result.
	 */
	public Object _mowner = null;
	public String _meventprefix = "";
	public String _src_url = "";
	/**
	 * Set on the first lookup and cleared only by Initialize, so later lookups do nothing until
	 * the object is initialized again.
	 */
	public boolean _onceonlyflag = false;
	/**
	 * Stays 0 unless a numeric value was decoded.
	 */
	public double _magneticdeclination = 0;
	public boolean _success = false;
	public anywheresoftware.b4a.objects.Timer _timeout = null;
	public b4a.example.mydialogsextras _mydialogsextras = null;
	public b4a.takethis.walk2gps.main _main = null;
	public b4a.takethis.walk2gps.starter _starter = null;
	public b4a.takethis.walk2gps.extras _extras = null;
	public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
	public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_mowner = new Object();
_meventprefix = "";
_src_url = "https://www.ngdc.noaa.gov/geomag-web/calculators/calculateDeclination?lat1={lat}&lon1={lon}&resultFormat=xml";
// a system property may point at another declination service; the URL keeps {lat} and {lon}
_src_url = System.getProperty("walk2gps.declination.url", _src_url);
_onceonlyflag = false;
_magneticdeclination = 0;
_success = false;
_timeout = new anywheresoftware.b4a.objects.Timer();
return "";
}
public void  _connect(String _url) throws Exception{
ResumableSub_Connect rsub = new ResumableSub_Connect(this,_url);
rsub.resume(ba, null);
}
// Downloads the reply, waits for the job to finish, then decodes it and reports back.
public static class ResumableSub_Connect extends BA.ResumableSub {
public ResumableSub_Connect(b4a.takethis.walk2gps.apimagdeclinationclass parent,String _url) {
this.parent = parent;
this._url = _url;
}
b4a.takethis.walk2gps.apimagdeclinationclass parent;
String _url;
b4a.takethis.walk2gps.httpjob _j = null;
String _replymsg = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_replymsg = "";
_j = new b4a.takethis.walk2gps.httpjob();
// Results are cleared before each request, so a failed request reports false and 0.
parent._success = parent.__c.False;
parent._magneticdeclination = 0;
_j._initialize(ba,"",parent);
_j._download(_url);
// Turning the timer off and on again starts the timeout from this request.
parent._timeout.setEnabled(parent.__c.False);
parent._timeout.setEnabled(parent.__c.True);
// Control returns here; resume is called again in state 5 with the finished job in result[0].
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 5;
return;
case 5:
this.state = 1;
_j = (b4a.takethis.walk2gps.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 4;
// On failure _replymsg stays empty, decoding finds nothing and the report is false.
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_replymsg = _j._getstring();
 if (true) break;

case 4:
this.state = -1;
;
// Timeout_Tick stops the timer and has already reported the failure, so a reply that comes after
// it is dropped and the owner is told once.
if (parent.__c.Not(parent._timeout.getEnabled())) { 
_j._release();
if (true) return;
 };
// Stopping the timer before reporting keeps Timeout_Tick from reporting a second time.
parent._timeout.setEnabled(parent.__c.False);
_j._release();
parent._decodereplymessage(_replymsg);
parent._finished();
if (true) break;

            }
        }
    }
}
public String  _decodereplymessage(String _replymessage) throws Exception{
String _declinationresult = "";
_declinationresult = "";
_declinationresult = _getitemvalue("declination",_replymessage);
// A missing or non-numeric value leaves _success false.
if (__c.IsNumber(_declinationresult)) { 
__c.LogImpl("59568259","Declination= "+_declinationresult,0);
_magneticdeclination = (double)(Double.parseDouble(_declinationresult));
_success = __c.True;
 };
return "";
}
public String  _finished() throws Exception{
if (__c.Not(_success)) { 
__c.LogImpl("59502722","?? APImagDeclinationClass - Failed to resolve",0);
 };
// If the owner has no such sub, the result is dropped; otherwise the call is queued rather than
// run at once.
if (__c.SubExists(ba,_mowner,_meventprefix+"_Done")) { 
__c.CallSubDelayed3(ba,_mowner,_meventprefix+"_Done",(Object)(_success),(Object)(_magneticdeclination));
 };
return "";
}
// Returns the line following the first tag whose name contains the key.
public String  _getitemvalue(String _key,String _resp) throws Exception{
String[] _items = null;
int _itemsupperbound = 0;
int _counter = 0;
int _posonestart = 0;
int _posoneend = 0;
// Example: "<declination units=x>", "3.2", "</declination>" on three lines returns "3.2".
_items = __c.Regex.Split(__c.CRLF,_resp);
_itemsupperbound = 0;
_itemsupperbound = (int) (_items.length-1);
_counter = 0;
{
final int step4 = 1;
final int limit4 = _itemsupperbound;
_counter = (int) (0) ;
for ( ;_counter <= limit4 ;_counter = _counter + step4 ) {
// Only the first tag on each line is examined.
_posonestart = (int) (_items[_counter].indexOf("<"));
if (_posonestart!=-1) { 
_posoneend = (int) (_items[_counter].indexOf(">",_posonestart));
if (_posoneend!=-1) { 
// Any text between the brackets counts, so attributes, closing tags and longer names such as
// declination_sv also match.
if (_items[_counter].substring((int) (_posonestart+1),_posoneend).indexOf(_key)!=-1) { 
if (_counter<_items.length-1) { 
if (true) return _items[(int) (_counter+1)];
 }else {
// A match on the last line has no following line, so the search stops and returns "".
if (true) break;
 };
 };
 };
 };
 }
};
return "";
}
public String  _getmagneticdeclination_onceonly(double _lat,double _lon) throws Exception{
if (__c.Not(_onceonlyflag)) { 
_onceonlyflag = __c.True;
// Example: lat 51.5 and lon -0.12 give ...lat1=51.5&lon1=-0.12&resultFormat=xml.
_connect(_src_url.replace("{lat}",BA.NumberToString(_lat)).replace("{lon}",BA.NumberToString(_lon)));
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _objectowner,String _eventname) throws Exception{
innerInitialize(_ba);
_mowner = _objectowner;
_meventprefix = _eventname;
// 8 second timeout
_timeout.Initialize(ba,"Timeout",(long) (8000));
// The timer stays off until a request starts, and its ticks go to _timeout_tick.
_timeout.setEnabled(__c.False);
_success = __c.False;
_magneticdeclination = 0;
_onceonlyflag = __c.False;
return "";
}
public String  _timeout_tick() throws Exception{
__c.LogImpl("59437185","?? APImagDeclinationClass - Timed out",0);
_timeout.setEnabled(__c.False);
_finished();
return "";
}
public void  _jobdone(b4a.takethis.walk2gps.httpjob _j) throws Exception{
}
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender and declines every sub name.
return BA.SubDelegator.SubNotFound;
}
}
