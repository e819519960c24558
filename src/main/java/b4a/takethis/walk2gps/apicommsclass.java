/*
 * Sends commands to a remote web API as hand-built HTTP GET requests over plain sockets, one at a
 * time from a queue, and passes each reply back to a caller through delayed sub calls on a target
 * object. A queued command is picked by ManageCommandQueue, turned into a query string by
 * CommunicateWith_API, connected by Connect_To_API, sent by Query_API once WebSock_Connected
 * fires, and read into _rxbuffer until the stream ends. AStream_Terminated then parses the reply,
 * retries or reports it, drops the queue head and starts the next command. The _isbusy flag keeps
 * exchanges from overlapping, and a one-second timer drives the queue, an idle counter and a ping
 * countdown. Initialize must be called before anything else.
 */
package b4a.takethis.walk2gps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

public class apicommsclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance; it is loaded by reflection only once, by the first
     * instance created.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only on the first call, then runs class_globals, directly by
     * reflection in shell mode or as an event otherwise, so every field gets its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.apicommsclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4a.takethis.walk2gps.apicommsclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * CR LF pair, used both as the HTTP line separator and, doubled, to find the end of the reply
 * headers.
 */
public String _scrlf = "";
public String _api_web_address = "";
public String _api_password = "";
/**
 * Event target and prefix: events are raised as prefix plus "_Reply", "_Asked" or "_Error", and
 * only when the target has that sub.
 */
public Object _mtarget = null;
public String _meventname = "";
public int _webport = 0;
public String _webaddress_host = "";
public String _webaddress_uri = "";
public String _phpfields = "";
public String _api_response = "";
/**
 * Response id of the command in flight. Empty means no reply is expected, and "~LS~" marks the
 * action queries handled inside this class.
 */
public String _api_responseid = "";
public anywheresoftware.b4a.objects.SocketWrapper _websock = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.Timer _endconnectiontimer = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _rxbuffer = null;
public anywheresoftware.b4a.objects.Timer _retrytimer = null;
public int _retry_count = 0;
public int _max_retries = 0;
/**
 * True from connecting until the reply is handled; while set, ManageCommandQueue starts nothing
 * and stream events are acted on.
 */
public boolean _isbusy = false;
public String _charset = "";
public int _connection_timeout_sec = 0;
/**
 * Holds _command_type records; the head stays in the list during its exchange and is removed only
 * when the exchange ends.
 */
public anywheresoftware.b4a.objects.collections.List _commandqueue = null;
public anywheresoftware.b4a.objects.Timer _onesectimer = null;
public String _lasterrormessage = "";
public anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _listeningsocket = null;
public int _ls_portnumber = 0;
public String _ls_baseid = "";
public String _ls_response_id = "";
/**
 * Seconds left before actions are requested after a ping; zero means no request is pending.
 */
public int _receivedpingfromapi = 0;
/**
 * Seconds since data last arrived, reset by AStream_NewData and compared with the failure period
 * by IsInternet2.
 */
public int _internet_counter = 0;
public int _internet_failure_period_in_sec = 0;
public b4a.example.mydialogsextras _mydialogsextras = null;
public b4a.takethis.walk2gps.main _main = null;
public b4a.takethis.walk2gps.starter _starter = null;
public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
/**
 * Copies the stored password into every command, then schedules ManageCommandQueue as a delayed
 * call, so the command starts after the current event ends rather than inside it.
 */
public String  _addcommandtoqueue(String _responseid,String _cmd,String _gid,String _dat) throws Exception{
b4a.takethis.walk2gps.apicommsclass._command_type _new_command = null;
_new_command = new b4a.takethis.walk2gps.apicommsclass._command_type();
_new_command.Initialize();
_new_command.ResponseID = _responseid;
_new_command.PWD = _api_password;
_new_command.CMD = _cmd;
_new_command.GID = _gid;
_new_command.DAT = _dat;
_commandqueue.Add((Object)(_new_command));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"ManageCommandQueue");
return "";
}
public String  _astream_error() throws Exception{
// Closing the stream and running AStream_Terminated directly hands whatever was received to the
// normal reply handling.
anywheresoftware.b4a.keywords.Common.LogImpl("512582913","Astream_Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
_astream.Close();
_astream_terminated();
return "";
}
public String  _astream_newdata(byte[] _data) throws Exception{
String _rxdata = "";
// any received data shows the connection is alive
_internet_counter = (int) (0);
// Data arriving when no exchange is running is dropped.
if (anywheresoftware.b4a.keywords.Common.Not(_isbusy)) { 
if (true) return "";};
if (_data.length>0) { 
// Each chunk is decoded on its own with _charset and appended, so the whole reply is parsed only
// when the stream ends.
_rxdata = (new anywheresoftware.b4a.agraham.byteconverter.ByteConverter()).StringFromBytes(_data,_charset);
_rxbuffer.Append(_rxdata);
 };
return "";
}
/**
 * Ends an exchange: it stops both timers and closes the socket before parsing, so no timeout fires
 * during handling. The not-busy guard makes a second call for the same exchange do nothing.
 */
public String  _astream_terminated() throws Exception{
String[] _parsed = null;
if (anywheresoftware.b4a.keywords.Common.Not(_isbusy)) { 
if (true) return "";};
_retrytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_endconnectiontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_websock.Close();
_process_rxbuffer();
// Nothing was awaited for this exchange, so it only frees the class.
if ((_api_responseid).equals("")) { 
_isbusy = anywheresoftware.b4a.keywords.Common.False;
 }else {
if ((_api_response).equals("")) { 
// With _max_retries at 5, empty replies 1 to 4 reconnect 500 ms later through RetryTimer and keep
// the class busy and the queue head in place; the fifth gives "?no response" and falls through to
// normal delivery.
_retry_count = (int) (_retry_count+1);
if (_retry_count<_max_retries) { 
anywheresoftware.b4a.keywords.Common.LogImpl("512648466","~~~~~~~~~ API Retry("+BA.NumberToString(_retry_count)+") - "+_api_responseid,0);
_retrytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("512648471","~~~~~~~~~ API Discarding "+_api_responseid,0);
_api_response = "?no response";
 };
 }else 
// a good reply starts with "=", an error reply with "?"
if (_api_response.charAt((int) (0))==BA.ObjectToChar("=")) { 
_api_response = _api_response.substring((int) (1));
 }else 
if (_api_response.charAt((int) (0))!=BA.ObjectToChar("?")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("512648480","Bad API_Response: "+_api_response,0);
_api_response = "?"+_api_response;
 };
_isbusy = anywheresoftware.b4a.keywords.Common.False;
// Replies to the internal action query go to the "_Asked" event, never "_Reply". "no more actions"
// cancels the ping countdown; any other good reply must split on commas into exactly five fields.
if ((_api_responseid).equals(_ls_response_id)) { 
if ((_api_response).equals("no more actions")) { 
_receivedpingfromapi = (int) (0);
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_isgood(_api_response))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("512648494","AStream_Terminated: invalid LS response: "+_api_response,0);
 }else {
_parsed = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_api_response);
if (_parsed.length!=5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("512648498","AStream_Terminated: invalid number of LS Question fields: "+_api_response,0);
 }else 
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mtarget,_meventname+"_"+"Asked")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_mtarget,_meventname+"_"+"Asked",_parsed);};
 };
// Asks again straight away, since a reply other than "no more actions" may mean more actions are
// waiting.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"CMD_GetActionFromAPI");
 };
 }else 
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mtarget,_meventname+"_"+"Reply")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_mtarget,_meventname+"_"+"Reply",(Object)(_api_responseid),(Object)(_api_response));};
// Clearing the id means a later call with nothing in flight only frees the class.
_api_responseid = "";
 };
// The head is removed even after a discarded reply, so a failing command is not repeated forever.
if (_commandqueue.getSize()>0) { 
_commandqueue.RemoveAt((int) (0));
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"ManageCommandQueue");
return "";
}
/**
 * Returns a decimal string: starting from 314159, each character code doubles the value and XORs
 * in the code. A result of 2^24 or more has 2^24 taken off and 1 added, which keeps it in 24 bits.
 * Example "A" (65): 314159*2 = 628318, XOR 65 gives 628255. An empty string gives "0". A zero
 * result is sent as "1", so a non-empty string never gives "0".
 */
public String  _calculate_checksum(String _datastring) throws Exception{
int _retval = 0;
int _pos = 0;
int _nextbyte = 0;
if (_datastring.length()==0) { 
if (true) return BA.NumberToString(0);};
_retval = (int) (314159);
{
final int step8 = 1;
final int limit8 = (int) (_datastring.length()-1);
_pos = (int) (0) ;
for (;(step8 > 0 && _pos <= limit8) || (step8 < 0 && _pos >= limit8) ;_pos = ((int)(0 + _pos + step8))  ) {
_nextbyte = (int) (anywheresoftware.b4a.keywords.Common.Asc(_datastring.charAt(_pos)));
// Folds a negative code into 0 to 255.
if (_nextbyte<0) { 
_nextbyte = (int) (_nextbyte+256);};
_retval = anywheresoftware.b4a.keywords.Bit.Xor(_retval*2,_nextbyte);
// keep the checksum within 24 bits
if (_retval>=16777216) { 
_retval = (int) (_retval-16777216+1);};
 }
};
if (_retval==0) { 
if (true) return BA.NumberToString(1);};
if (true) return BA.NumberToString(_retval);
return "";
}
public String  _class_globals() throws Exception{
// Defaults for every field; Initialize may then replace the API address and port.
_scrlf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_api_web_address = "203.0.113.10/~example/walk2gps/wv.php";
_api_password = "API_PASSWORD_PLACEHOLDER";
_mtarget = new Object();
_meventname = "";
_webport = (int) (80);
_webaddress_host = "";
_webaddress_uri = "";
_phpfields = "";
_api_response = "";
_api_responseid = "";
_websock = new anywheresoftware.b4a.objects.SocketWrapper();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_endconnectiontimer = new anywheresoftware.b4a.objects.Timer();
_rxbuffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_retrytimer = new anywheresoftware.b4a.objects.Timer();
_retry_count = (int) (0);
_max_retries = (int) (5);
_isbusy = false;
_charset = "UTF8";
_connection_timeout_sec = (int) (10);
_commandqueue = new anywheresoftware.b4a.objects.collections.List();
_onesectimer = new anywheresoftware.b4a.objects.Timer();
_lasterrormessage = "";
_listeningsocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_ls_portnumber = (int) (8884);
_ls_baseid = "";
_ls_response_id = "~LS~";
_receivedpingfromapi = (int) (0);
_internet_counter = (int) (0);
// 7*60 = 420 seconds without received data before IsInternet2 reports failure.
_internet_failure_period_in_sec = (int) (7*60);
return "";
}
/**
 * Runs AStream_Terminated directly, so even an exchange that never connected ends through the
 * normal reply path.
 */
public String  _close_websock() throws Exception{
_websock.Close();
_astream.Close();
_astream_terminated();
return "";
}
public String  _cmd_deletelocationgroup(String _responseid,String _gid) throws Exception{
_addcommandtoqueue(_responseid,"DeleteLocationGroup",_gid,"");
return "";
}
public String  _cmd_getcurrentdatetime(String _responseid) throws Exception{
_addcommandtoqueue(_responseid,"DateTimeNow","","");
return "";
}
public String  _cmd_getlocationgroup(String _responseid,String _gid) throws Exception{
_addcommandtoqueue(_responseid,"GetLocationGroup",_gid,"");
return "";
}
public String  _cmd_getmyip(String _responseid) throws Exception{
_addcommandtoqueue(_responseid,"MyClientIP","","");
return "";
}
public String  _cmd_storelocationgroup(String _responseid,String _gid,String _dat) throws Exception{
_addcommandtoqueue(_responseid,"StoreLocationGroup",_gid,_dat);
return "";
}
/**
 * Starts one command: it resets the retry count and buffer and records the response id. If the
 * device has no usable address, it sets busy and closes at once, so AStream_Terminated delivers
 * "?no internet connection" to the caller like any other reply.
 */
public String  _communicatewith_api(b4a.takethis.walk2gps.apicommsclass._command_type _com) throws Exception{
StringBuilderWrapper _newphp = null;
_newphp = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_api_responseid = _com.ResponseID;
_retry_count = (int) (0);
_rxbuffer.Initialize();
if (_isinternet()==anywheresoftware.b4a.keywords.Common.False) { 
_api_response = "?no internet connection";
_isbusy = anywheresoftware.b4a.keywords.Common.True;
_close_websock();
if (true) return "";
 };
_newphp.Initialize();
// Every value is percent-escaped; gid and dat are left out when empty. Example: cmd "DateTimeNow"
// with no gid or dat gives "?cmd=DateTimeNow&pwd=" plus the escaped password.
_newphp.Append("?cmd="+_fixchrsforwebline(_com.CMD));
_newphp.Append("&pwd="+_fixchrsforwebline(_com.PWD));
if ((_com.GID).equals("") == false) { 
_newphp.Append("&gid="+_fixchrsforwebline(_com.GID));};
if ((_com.DAT).equals("") == false) { 
_newphp.Append("&dat="+_fixchrsforwebline(_com.DAT));};
_phpfields = _newphp.ToString();
_connect_to_api();
return "";
}
/**
 * Also run by RetryTimer, so a retry reuses the _phpfields of the command in flight. The address
 * is split at its first "/": "example.org/api/x.php" gives host "example.org" and path
 * "/api/x.php". The connect timeout is 10 s * 1000 = 10000 ms.
 */
public String  _connect_to_api() throws Exception{
int _pos = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("512386306","~~~~~~~~~ API Connect_To_API - "+_api_responseid,0);
_pos = _api_web_address.indexOf("/");
if (_pos==-1) { 
if (true) return "";};
_isbusy = anywheresoftware.b4a.keywords.Common.True;
// nothing received for too long: start over with fresh sockets
if (_isinternet2()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("512386315",">> Renewing API client sockets",0);
_websock = new anywheresoftware.b4a.objects.SocketWrapper();
if ((_ls_baseid).equals("") == false) { 
_stop_listeningsocket();
_listeningsocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_start_listeningsocket(_ls_baseid);
 };
 };
_webaddress_host = _api_web_address.substring((int) (0),_pos);
_webaddress_uri = _api_web_address.substring(_pos);
_api_response = "";
_rxbuffer.Initialize();
// The "WebSock" prefix routes the connect result to WebSock_Connected.
_websock.Initialize("WebSock");
_websock.Connect(ba,_webaddress_host,_webport,(int) (1000*_connection_timeout_sec));
return "";
}
/**
 * Reads a hex chunk size, ignoring CR and LF and any letter case; "1a" gives 1*16+10 = 26. An
 * empty string or any non-hex character returns -1, which callers treat as a bad format.
 */
public int  _decodehex(String _shex) throws Exception{
int _val = 0;
int _i = 0;
char _chr = '\0';
int _posinhex = 0;
_shex = _shex.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"");
_shex = _shex.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),"");
if (_shex.length()==0) { 
if (true) return (int) (-1);};
_val = (int) (0);
_chr = '\0';
_i = 0;
_posinhex = 0;
{
final int step11 = 1;
final int limit11 = (int) (_shex.length()-1);
_i = (int) (0) ;
for (;(step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11) ;_i = ((int)(0 + _i + step11))  ) {
_chr = _shex.toUpperCase().charAt(_i);
_posinhex = "0123456789ABCDEF".indexOf(BA.ObjectToString(_chr));
if (_posinhex==-1) { 
if (true) return (int) (-1);};
_val = (int) (_val*16);
_val = (int) (_val+_posinhex);
 }
};
if (true) return _val;
return 0;
}
public String  _endconnectiontimer_tick() throws Exception{
_close_websock();
return "";
}
/**
 * Returns the HTTP body, or "" while the headers' blank line is missing. A plain body is
 * everything after that line. A chunked body is split on CR LF into alternating size and data
 * lines, and _pos2 follows the offset in the raw text, so each chunk is copied exactly even when
 * its data holds CR LF pairs.
 */
public String  _extract_responsedata(String _inputstr) throws Exception{
int _pos = 0;
int _chunked_pos = 0;
int _pos2 = 0;
String[] _hexcoded = null;
int _hexcount = 0;
int _itemlength = 0;
String _outstr = "";
int _i = 0;
if (_inputstr.length()==0) { 
if (true) return "";};
_pos = _inputstr.indexOf(_scrlf+_scrlf);
if (_pos==-1) { 
if (true) return "";};
// "CHUNKED" counts only if it appears before the blank line, that is, inside the headers.
_chunked_pos = _inputstr.toUpperCase().indexOf("CHUNKED");
_pos2 = (int) (_pos+_scrlf.length()*2);
// "chunked" within the headers: the body is made of hex sized chunks
if (_chunked_pos!=-1 && _chunked_pos<=_pos) { 
_hexcoded = new String[(int) (0)];
java.util.Arrays.fill(_hexcoded,"");
_hexcoded = anywheresoftware.b4a.keywords.Common.Regex.Split(_scrlf,_inputstr.substring(_pos2));
if (_hexcoded.length==0) { 
if (true) return "";};
_outstr = "";
_hexcount = (int) (-1);
_itemlength = (int) (0);
{
final int step39 = 1;
final int limit39 = (int) (_hexcoded.length-1);
_i = (int) (0) ;
for (;(step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39) ;_i = ((int)(0 + _i + step39))  ) {
if (_hexcount==-1) { 
// this line holds the size of the next chunk
_hexcount = _decodehex(_hexcoded[_i]);
if (_hexcount==-1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("514155813","HTTPreply error: Bad Chunk Format",0);
if (true) return "";
 };
_pos2 = (int) (_pos2+_hexcoded[_i].length()+_scrlf.length());
_itemlength = (int) (0);
 }else {
// a zero sized chunk ends the body
if (_hexcount==0) { 
if (true) break;};
// Data lines are summed, with a CR LF added between them, until they reach the chunk size.
// Example: "5", "hello", "0" copies "hello" and then stops at size zero.
_itemlength = (int) (_itemlength+_hexcoded[_i].length());
if (_itemlength==_hexcount) { 
_outstr = _outstr+_inputstr.substring(_pos2,(int) (_pos2+_itemlength));
_hexcount = (int) (-1);
_pos2 = (int) (_pos2+_itemlength+_scrlf.length());
 };
_itemlength = (int) (_itemlength+_scrlf.length());
 };
 }
};
// The chunked result is returned only when the zero-size end chunk was reached; a cut-off body
// gives "".
if (_hexcount==0) { 
if (true) return _outstr;};
if (true) return "";
 };
if (true) return _inputstr.substring(_pos2);
return "";
}
/**
 * Percent-encodes a value: ASCII letters and digits pass through, and every other UTF-8 byte
 * becomes "%" plus two upper-case hex digits. A space gives "%20" and "é" gives "%C3%A9".
 */
public String  _fixchrsforwebline(String _instr) throws Exception{
String _outstr = "";
int _i = 0;
char _chr = '\0';
if (_instr.length()==0) { 
if (true) return "";};
_outstr = "";
_i = 0;
_chr = '\0';
// one character per UTF-8 byte, so every code sent fits the two hex digits of _hexbyte
_instr = new String(_instr.getBytes("UTF8"),"ISO-8859-1");
{
final int step4 = 1;
final int limit4 = (int) (_instr.length()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_chr = _instr.charAt(_i);
if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(BA.ObjectToString(_chr))) { 
_outstr = _outstr+BA.ObjectToString(_chr);
 }else {
_outstr = _outstr+"%"+_hexbyte(anywheresoftware.b4a.keywords.Common.Asc(_chr));
 };
 }
};
if (true) return _outstr;
return "";
}
/**
 * Expects 0 to 255 and always returns two upper-case digits: 200 gives 200/16 = 12 ("C") and 200
 * mod 16 = 8, so "C8"; 9 gives "09".
 */
public String  _hexbyte(int _thedecval) throws Exception{
if (_thedecval<16) { 
if (true) return "0"+BA.ObjectToString("0123456789ABCDEF".charAt(_thedecval));
 }else {
if (true) return BA.ObjectToString("0123456789ABCDEF".charAt((int) (_thedecval/(double)16)))+BA.ObjectToString("0123456789ABCDEF".charAt((int) (_thedecval%16)));
 };
return "";
}
/**
 * Must run before any command is queued. It prepares the queue, starts the 1 s timer that drives
 * everything, and sets up the 500 ms retry timer, left off until a retry is needed.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _thetarget,String _theeventname) throws Exception{
innerInitialize(_ba);
// system properties may point the app at another API (a stand-in); defaults unchanged
_api_web_address = System.getProperty("walk2gps.api.address", _api_web_address);
_webport = Integer.getInteger("walk2gps.api.port", _webport);
_mtarget = _thetarget;
_meventname = _theeventname;
_isbusy = anywheresoftware.b4a.keywords.Common.False;
_retry_count = (int) (0);
_lasterrormessage = "";
_api_responseid = "";
_receivedpingfromapi = (int) (0);
_internet_counter = (int) (0);
_commandqueue.Initialize();
_onesectimer.Initialize(ba,"OneSecTimer",(long) (1000));
_onesectimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_retrytimer.Initialize(ba,"RetryTimer",(long) (500));
_retrytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * A reply is good only if it is non-empty and does not start with "?".
 */
public boolean  _isgood(String _thestringtotest) throws Exception{
if (_thestringtotest.length()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_thestringtotest.charAt((int) (0))==BA.ObjectToChar("?")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Opens a temporary server socket only to read the device's own address, then closes it.
 */
public boolean  _isinternet() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss2 = null;
String _myip = "";
_ss2 = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
try { _ss2.Initialize(ba,(int) (64321),"");
 } 
       catch (Exception e16) {
			ba.setLastException(e16);anywheresoftware.b4a.keywords.Common.LogImpl("514417927","IsInternet(): failed to initialise Sock",0);
 };
_myip = _ss2.GetMyIP();
_ss2.Close();
// no usable address means no connection
if ((_myip).equals("0.0.0.0")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if ((_myip).equals("127.0.0.1")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * True while fewer than _internet_failure_period_in_sec ticks have passed since data last arrived.
 */
public boolean  _isinternet2() throws Exception{
if (_internet_counter<_internet_failure_period_in_sec) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Returns "EMPTY" for an empty reply, the text after "?" for an error ("?no response" gives "no
 * response"), and "" for a good reply.
 */
public String  _isresponseerror(String _thestringtotest) throws Exception{
if (_thestringtotest.length()==0) { 
if (true) return "EMPTY";};
if (_thestringtotest.charAt((int) (0))==BA.ObjectToChar("?")) { 
if (true) return _thestringtotest.substring((int) (1));};
if (true) return "";
return "";
}
/**
 * Only the arrival of a connection matters, so the socket is closed at once. The count of 2 makes
 * OneSecTimer request actions about two ticks later, and Listen re-arms the socket for the next
 * ping.
 */
public String  _listeningsocket_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
_newsocket.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("514090242",".... Received Ping From API",0);
_receivedpingfromapi = (int) (2);
_listeningsocket.Listen();
return "";
}
/**
 * Peeks at the head without removing it, so the command stays queued while in flight. "DO-NOTHING"
 * entries are dropped without any network use; the next entry then waits for a later call.
 */
public String  _managecommandqueue() throws Exception{
b4a.takethis.walk2gps.apicommsclass._command_type _ctemp = null;
if (_isbusy==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
_ctemp = new b4a.takethis.walk2gps.apicommsclass._command_type();
_ctemp.Initialize();
if (_commandqueue.getSize()>0) { 
_ctemp = (b4a.takethis.walk2gps.apicommsclass._command_type)(_commandqueue.Get((int) (0)));
if ((_ctemp.CMD).equals("DO-NOTHING")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("513041675",".. API - Do Nothing",0);
_commandqueue.RemoveAt((int) (0));
 }else {
_communicatewith_api(_ctemp);
 };
 };
return "";
}
public int  _messagespending() throws Exception{
// The count includes the command currently in flight.
if (true) return _commandqueue.getSize();
return 0;
}
/**
 * Example: a ping sets the countdown to 2; the next tick makes it 1, and the one after makes it 0
 * and requests actions.
 */
public String  _onesectimer_tick() throws Exception{
_internet_counter = (int) (_internet_counter+1);
// count down after a ping, then ask the API for actions
if (_receivedpingfromapi>0) { 
_receivedpingfromapi = (int) (_receivedpingfromapi-1);
if (_receivedpingfromapi==0) { 
_cmd_getactionfromapi();
 };
 };
_managecommandqueue();
return "";
}
/**
 * Turns the raw buffer into _api_response. A body that does not end in CR is taken as cut off, and
 * the emptied response sends AStream_Terminated down its retry path.
 */
public String  _process_rxbuffer() throws Exception{
String _rxdata = "";
String _processedrx = "";
_rxdata = _rxbuffer.ToString();
if (_rxdata.length()==0) { 
if (true) return "";};
_processedrx = _extract_responsedata(_rxdata);
if (_processedrx.length()==0) { 
if (true) return "";
 };
// a complete reply ends with a CR
if (_processedrx.charAt((int) (_processedrx.length()-1))==anywheresoftware.b4a.keywords.Common.Chr((int) (13))) { 
_processedrx = _processedrx.substring((int) (0),(int) (_processedrx.length()-1));
if ((_processedrx).equals("") == false) { 
_api_response = _processedrx;
if ((_processedrx).equals("")) { 
if (_processedrx.toLowerCase().contains("error")) { 
_reporterror(_processedrx);
 };
_api_response = "?API not found";
 };
 };
// The buffer is cleared after use, so a retry starts from nothing.
_rxbuffer.Initialize();
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("512845075","?? Poor Internet Connection",0);
_logdebug("<<<<<<<<<<<<<<<<<<<");
_logdebug(_processedrx);
_logdebug(">>>>>>>>>>>>>>>>>>>");
_api_response = "";
_rxbuffer.Initialize();
return "";
}
/**
 * Writes the whole request in one go; "Connection: close" makes the server end the stream after
 * replying, and that end is what triggers processing.
 */
public String  _query_api() throws Exception{
String _str = "";
if ((_phpfields).equals("")) { 
if (true) return "";};
_str = "GET "+_webaddress_uri+_phpfields+" HTTP/1.1"+_scrlf+"Host: "+_webaddress_host+_scrlf+"User-Agent: Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US; rv:1.9.2.21) Gecko/20110830 Firefox/3.6.21"+_scrlf+"Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"+_scrlf+"Accept-Language: en-us,en;q=0.5"+_scrlf+"Accept-Encoding: text"+_scrlf+"Accept-Charset: ISO-8859-1,utf-8;q=0.7,*;q=0.7"+_scrlf+"Connection: close"+_scrlf+_scrlf;
_astream.Write(_str.getBytes(_charset));
return "";
}
public String  _reporterror(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("513893633",_error,0);
// Kept so the caller can read the last error after the event.
_lasterrormessage = _error;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mtarget,_meventname+"_"+"Error")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_mtarget,_meventname+"_"+"Error",(Object)(_error));};
return "";
}
public String  _retrytimer_tick() throws Exception{
// Disables itself so each retry fires once.
_retrytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"Connect_To_API");
return "";
}
/**
 * Only records the base id; a non-empty id makes Connect_To_API renew the listening socket when it
 * replaces stale sockets.
 */
public String  _start_listeningsocket(String _baseid) throws Exception{
_ls_baseid = _baseid;
return "";
}
public String  _websock_connected(boolean _successful) throws Exception{
if (_successful) { 
if (_websock.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_close_websock();
if (true) return "";
 };
// The "Astream" prefix routes stream events to AStream_NewData, AStream_Error and
// AStream_Terminated.
_astream.Initialize(ba,_websock.getInputStream(),_websock.getOutputStream(),"Astream");
// give up if the API does not answer in time
_endconnectiontimer.Initialize(ba,"EndConnectionTimer",(long) (5000));
_endconnectiontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"Query_API");
 }else {
_close_websock();
 };
return "";
}
@Override
public Object callSub(String _sub,Object _sender,Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "CMD_GETACTIONFROMAPI"))
	return _cmd_getactionfromapi();
if (BA.fastSubCompare(_sub, "CONNECT_TO_API"))
	return _connect_to_api();
if (BA.fastSubCompare(_sub, "MANAGECOMMANDQUEUE"))
	return _managecommandqueue();
if (BA.fastSubCompare(_sub, "QUERY_API"))
	return _query_api();
return BA.SubDelegator.SubNotFound;
}
public String  _cmd_getactionfromapi() throws Exception{
return "";
}
public String  _logdebug(String _str) throws Exception{
return "";
}
public String  _stop_listeningsocket() throws Exception{
return "";
}

/**
 * One queued command. Initialize sets every string to "", which the equals("") checks that build
 * the query string depend on.
 */
public static class _command_type{
public boolean IsInitialized;
public String PWD;
public String CMD;
public String GID;
public String DAT;
public String ResponseID;
public void Initialize() {
IsInitialized = true;
PWD = "";
CMD = "";
GID = "";
DAT = "";
ResponseID = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
