package b4a.takethis.walk2gps;

import anywheresoftware.b4a.BA;

public class resolvelatlon {
private static resolvelatlon mostCurrent = new resolvelatlon();
public anywheresoftware.b4a.keywords.Common __c = null;
public static class _coordinate_type{
public boolean IsInitialized;
public double Latitude;
public double Longitude;
public boolean IsValid;
public void Initialize() {
IsInitialized = true;
Latitude = 0;
Longitude = 0;
IsValid = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}}
public b4a.example.mydialogsextras _mydialogsextras = null;
public b4a.takethis.walk2gps.main _main = null;
public b4a.takethis.walk2gps.starter _starter = null;
public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static b4a.takethis.walk2gps.resolvelatlon._coordinate_type  _readlatlon(anywheresoftware.b4a.BA _ba,String _input) throws Exception{
b4a.takethis.walk2gps.resolvelatlon._coordinate_type _result = null;
String _normalized = "";
int _lat_pos = 0;
int _lon_pos = 0;
String _lat_str = "";
String _lon_str = "";
int _new_pos = 0;
int _ns_pos = 0;
int _ew_pos = 0;
int _comma_pos = 0;
int _newline_pos = 0;
String _lat_part = "";
String _lon_part = "";
_result = new b4a.takethis.walk2gps.resolvelatlon._coordinate_type();
_result.Initialize();
_result.Latitude = 0;
_result.Longitude = 0;
_result.IsValid = anywheresoftware.b4a.keywords.Common.False;
if ((_input.trim()).equals("")) { 
return _result;};
try { _normalized = _input.replace(":","").trim().toUpperCase()+" ";
_normalized = _normalized.replace("LATITUDE","LAT").replace("LONGITUDE","LON");
_lat_pos = _normalized.indexOf("LAT");
_lon_pos = _normalized.indexOf("LON");
_lat_str = "";
_lon_str = "";
if (_lat_pos!=-1 && _lon_pos!=-1) { 
 // labelled form: LAT ... LON ...
_lat_str = _normalized.substring((int) (_lat_pos+3),_lon_pos);
_new_pos = _normalized.indexOf("\n",_lon_pos);
if (_new_pos!=-1) { 
_lon_str = _normalized.substring((int) (_lon_pos+3),_new_pos);
 }else {
_lon_str = _normalized.substring((int) (_lon_pos+3));
 };
 }else {
 // hemisphere letters: N/S ends the latitude, E/W ends the longitude
_ns_pos = _normalized.indexOf("S");
if (_ns_pos==-1) { 
_ns_pos = _normalized.indexOf("N");};
_ew_pos = _normalized.indexOf("W");
if (_ew_pos==-1) { 
_ew_pos = _normalized.indexOf("E");};
if (_ns_pos!=-1 && _ew_pos!=-1 && _ns_pos<_ew_pos) { 
_lat_str = _normalized.substring((int) (0),(int) (_ns_pos+1));
_lon_str = _normalized.substring((int) (_ns_pos+1),(int) (_ew_pos+1));
 }else {
 // plain pair separated by a comma or a space on the first line
_comma_pos = _normalized.indexOf(",");
if (_comma_pos==-1) { 
_comma_pos = _normalized.indexOf(" ");};
_newline_pos = _normalized.indexOf("\n");
if (_comma_pos!=-1 && (_newline_pos==-1 || _comma_pos<_newline_pos)) { 
_lat_str = _normalized.substring((int) (0),_comma_pos);
if (_newline_pos==-1) { 
_lon_str = _normalized.substring((int) (_comma_pos+1));
 }else {
_lon_str = _normalized.substring((int) (_comma_pos+1),_newline_pos);
 };
 }else {
return _result;
 };
 };
 };
_lat_part = _lat_str.replace(",","").replace("\n","");
_lon_part = _lon_str.replace(",","").replace("\n","");
_result.Latitude = _resolvedegminsec(_ba,_lat_part);
_result.Longitude = _resolvedegminsec(_ba,_lon_part);
if (_result.Latitude!=0 && _result.Longitude!=0 && _result.Latitude>-90 && _result.Latitude<90 && _result.Longitude>-180 && _result.Longitude<180) { 
_result.IsValid = anywheresoftware.b4a.keywords.Common.True;
 }else {
_result.IsValid = anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_result.IsValid = anywheresoftware.b4a.keywords.Common.False;
 };
return _result;
}
public static double  _resolvedegminsec(anywheresoftware.b4a.BA _ba,String _input) throws Exception{
String _degreesign = "";
String _minutesign = "";
String _minutesign2 = "";
String _secondsign = "";
String _secondsign2 = "";
String _numberpartdecimal = "";
String _sign = "";
int _sign_case = 0;
int _i = 0;
double _result = 0;
char _c = '\u0000';
int limit13 = 0;
String _number = "";
_degreesign = "°";
_minutesign = "'";
_minutesign2 = "′";
_secondsign = "\"";
_secondsign2 = "″";
_numberpartdecimal = ".";
_sign = "-";
_sign_case = (int) (0);
_i = 0;
_result = 0.0;
_c = '\u0000';
 // a doubled apostrophe counts as a seconds sign
_input = _input.replace("''","\"").replace(" ","");
if (_input.length()==0) { 
return 0d;};
{
final int step13 = 1;
limit13 = (int) (_input.length()-1);
_i = (int) (0) ;
for (;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13))  ) {
_c = _input.charAt(_i);
switch (BA.switchObjectToInt(_c,BA.ObjectToChar(_degreesign),BA.ObjectToChar(_minutesign),BA.ObjectToChar(_minutesign2),BA.ObjectToChar(_secondsign),BA.ObjectToChar(_secondsign2),BA.ObjectToChar(_numberpartdecimal),BA.ObjectToChar(_sign))) {
case 0:
_result = _result+(double)(Double.parseDouble(_number));
_number = "";
 break;
case 1:
 case 2:
_result = _result+(double)((double)(Double.parseDouble(_number))/(double)60);
_number = "";
 break;
case 3:
 case 4:
_result = _result+(((double)(Double.parseDouble(_number))/(double)60))/(double)60;
_number = "";
 break;
case 5:
if (anywheresoftware.b4a.keywords.Common.Not(_number.contains(BA.ObjectToString(_numberpartdecimal)))) { 
_number = _number+_numberpartdecimal;
 };
 break;
case 6:
if (_number.contains(BA.ObjectToString(_sign)) == false) { 
_sign_case = (int) (1);
 };
 break;
default:
if ("0123456789".contains(BA.ObjectToString(_c))) { 
_number = _number+BA.ObjectToString(_c);};
 break;
}
;
 }
};
 // a trailing number without a sign is taken as degrees
if ((_number).equals("") == false && anywheresoftware.b4a.keywords.Common.IsNumber(_number)) { 
_result = _result+(double)(Double.parseDouble(_number));
 };
if (_sign_case==1) { 
_result = -anywheresoftware.b4a.keywords.Common.Abs(_result);
 }else {
if (_input.toUpperCase().contains("S")) { 
_result = -anywheresoftware.b4a.keywords.Common.Abs(_result);};
if (_input.toUpperCase().contains("W")) { 
_result = -anywheresoftware.b4a.keywords.Common.Abs(_result);};
 };
return anywheresoftware.b4a.keywords.Common.Round2(_result,(int) (6));
}
public static String  _process_globals() throws Exception{
return "";
}
}
