/*
 * Static helpers shared across the app, all taking the caller's BA context. They cover clipboard
 * copy and read, splitting "/"-separated paths, recursive folder deletion, percent-encoding text
 * for links, long date formatting, random numeric ids, and launching the browser, the map viewer,
 * the vibrator and asset unzipping. _lastcopytoclipboard is the one piece of shared state:
 * _copy_text_to_clipboard sets it, and _getlatlonfromclipboard compares against it so the app's
 * own copied text is not read back as coordinates. _showmapping builds its query through
 * _fixchrsforwebline, which relies on _hexbyte; _unzipasset relies on _filenameonly and
 * _deletefolderrecursive.
 */
package b4a.takethis.walk2gps;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.mydialogsextras;
import b4a.util.BClipboard;

import flm.b4a.archiver.ArchiverForB4A;

public class extras {

    private static extras mostCurrent = new extras();
    /**
     * Holds the text this module last put on the clipboard; _process_globals resets it to "".
     */
    public static String _lastcopytoclipboard = "";
    public Common __c = null;
    public mydialogsextras _mydialogsextras = null;
    public main _main = null;
    public starter _starter = null;
    public resolvelatlon _resolvelatlon = null;
    public httputils2service _httputils2service = null;

    public extras() {
    }

    public static Object getObject() {
        // This code module has no wrapped object, so this method always throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _copy_text_to_clipboard(BA ba, String _text) throws Exception {
        BClipboard.setText(ba, _text);
        // Recorded so that _getlatlonfromclipboard ignores this exact text on its next read.
        _lastcopytoclipboard = _text;
        return "";
    }

    /**
     * Callers pass 0 for _cnt, and the result counts every entry visited at all levels. A folder
     * holding a.txt and sub/ with two files gives: a.txt 1, sub 2, then the recursion adds 2 more,
     * so 4.
     */
    public static long _deletefolderrecursive(BA ba, String _path, long _cnt) throws Exception {
        int _ii = 0;
        BA.IterableList group8;
        long step11;
        long limit11;
        String _subpath = "";
        long _total = _cnt;
        group8 = File.ListFiles(_path);
        step11 = 1;
        limit11 = group8.getSize() - 1;
        _ii = 0;
        while (_ii <= limit11) {
            _subpath = BA.ObjectToString(group8.Get(_ii));
            _total += 1;
            if (File.IsDirectory(_path, _subpath)) {
                // The running total is passed down, so a nested call never sees 0 and never
                // removes its own folder; the parent deletes it on the next line.
                _total = _deletefolderrecursive(ba, File.Combine(_path, _subpath), _total);
            }
            // Each subfolder is deleted only after the recursive call above has emptied it.
            File.Delete(_path, _subpath);
            _ii = (int) (_ii + step11);
        }
        // only the outermost call removes the folder itself
        if (_cnt == 0) {
            // Splits the path into parent and name; a path with no "/" gives the parent "".
            _subpath = _filenameandext(ba, _path);
            String _subpath2 = _filepathonly(ba, _path);
            File.Delete(_subpath2, _subpath);
        }
        return _total;
    }

    /**
     * Takes the name part first, so a dot in a folder name is ignored: "a.b/c" gives "", and
     * "x/f.tar.gz" gives "gz". A trailing dot also gives "".
     */
    public static String _fileextensiononly(BA ba, String _path) throws Exception {
        int _charpos = 0;
        String _filename = "";
        _filename = _filenameandext(ba, _path);
        _charpos = _filename.lastIndexOf(".");
        if (_charpos == -1) {
            return "";
        }
        if (_charpos == _filename.length() - 1) {
            return "";
        }
        return _filename.substring(_charpos + 1);
    }

    /**
     * For "dir/x.txt" this gives "x.txt"; a name with no "/" comes back whole, and "dir/" gives
     * "".
     */
    public static String _filenameandext(BA ba, String _path) throws Exception {
        int _charpos = 0;
        if (_path.equals("")) {
            return "";
        }
        _charpos = _path.lastIndexOf("/");
        if (_charpos == -1) {
            return _path;
        } else {
            return _path.substring(_charpos + 1);
        }
    }

    /**
     * Cuts at the last dot, so "f.tar.gz" gives "f.tar". A name with no dot gives "" rather than
     * the whole name, and ".hidden" also gives "".
     */
    public static String _filenameonly(BA ba, String _path) throws Exception {
        int _charpos = 0;
        String _filename = "";
        _filename = _filenameandext(ba, _path);
        _charpos = _filename.lastIndexOf(".");
        if (_charpos == -1) {
            return "";
        } else {
            return _filename.substring(0, _charpos);
        }
    }

    /**
     * For "/x", lastIndexOf returns 0, so the parent is "". For "a/b/c" it is "a/b".
     */
    public static String _filepathonly(BA ba, String _path) throws Exception {
        int _charpos = 0;
        if (_path.equals("")) {
            return "";
        }
        _charpos = _path.lastIndexOf("/");
        if (_charpos == -1) {
            return "";
        } else {
            return _path.substring(0, _charpos);
        }
    }

    /**
     * Letters and digits pass through unchanged. Every other character becomes %XX for each byte
     * of its UTF-8 form, for example "," becomes "%2C" and a space becomes "%20".
     */
    public static String _fixchrsforwebline(BA ba, String _msg) throws Exception {
        String _hexcode = "";
        _hexcode = "";
        if (_msg.length() == 0) {
            return "";
        }
        // Re-reading the UTF-8 bytes as ISO-8859-1 makes each char hold one byte value from 0 to
        // 255, which keeps _hexbyte in range. For example, "é" becomes two chars and encodes as
        // "%C3%A9".
        _msg = new String(_msg.getBytes("UTF8"), "ISO-8859-1");
        int group4 = _msg.length() - 1;
        for (int loopPos4 = 0; loopPos4 <= group4; loopPos4 += 1) {
            char _ch = _msg.charAt(loopPos4);
            // Only ASCII letters and digits are kept; "-", "." and "_" are escaped as well.
            if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(BA.ObjectToString(_ch))) {
                _hexcode = _hexcode + BA.ObjectToString(_ch);
            } else {
                _hexcode = _hexcode + "%" + _hexbyte(ba, Common.Asc(_ch));
            }
        }
        return _hexcode;
    }

    /**
     * Builds "<weekday>, <ordinal day> <month> <year>" and then two spaces and the time in 12-hour
     * form with AM/PM.
     */
    public static String _formatdatetime(BA ba, long _tick) throws Exception {
        String _mm = "";
        String _dt = "";
        String _ds = "";
        Object _month = Integer.valueOf(DateTime.GetMonth(_tick));
        // switchObjectToInt returns the position of the matching value, so month 1 lands in case
        // 0.
        switch (BA.switchObjectToInt(_month, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)) {
            case 0:
                _mm = "Jan";
                break;
            case 1:
                _mm = "Feb";
                break;
            case 2:
                _mm = "Mar";
                break;
            case 3:
                _mm = "Apr";
                break;
            case 4:
                _mm = "May";
                break;
            case 5:
                _mm = "Jun";
                break;
            case 6:
                _mm = "Jul";
                break;
            case 7:
                _mm = "Aug";
                break;
            case 8:
                _mm = "Sep";
                break;
            case 9:
                _mm = "Oct";
                break;
            case 10:
                _mm = "Nov";
                break;
            case 11:
                _mm = "Dec";
                break;
        }
        int _date = DateTime.GetDayOfMonth(_tick);
        String _postfix = "";
        // Only 1, 2, 3, 21, 22, 23 and 31 get special suffixes, so 11, 12 and 13 fall through to
        // "th".
        switch (_date) {
            case 1:
                _postfix = "1st";
                break;
            case 2:
                _postfix = "2nd";
                break;
            case 3:
                _postfix = "3rd";
                break;
            case 21:
                _postfix = "21st";
                break;
            case 22:
                _postfix = "22nd";
                break;
            case 23:
                _postfix = "23rd";
                break;
            case 31:
                _postfix = "31st";
                break;
            default:
                _postfix = BA.NumberToString(_date) + "th";
                break;
        }
        switch (BA.switchObjectToInt(DateTime.GetDayOfWeek(_tick), 1, 2, 3, 4, 5, 6, 7)) {
            case 0:
                _dt = "Sun";
                break;
            case 1:
                _dt = "Mon";
                break;
            case 2:
                _dt = "Tue";
                break;
            case 3:
                _dt = "Wed";
                break;
            case 4:
                _dt = "Thu";
                break;
            case 5:
                _dt = "Fri";
                break;
            case 6:
                _dt = "Sat";
                break;
        }
        _ds = _dt + ", " + _postfix + " " + _mm + " " + BA.NumberToString(DateTime.GetYear(_tick));
        // This sets the format that DateTime.Time uses and does not put the earlier one back
        // afterwards.
        DateTime.setTimeFormat("hh:mm a");
        _ds = _ds + "  " + DateTime.Time(_tick);
        return _ds;
    }

    /**
     * An empty clipboard, or text equal to this module's last copy, returns Latitude and Longitude
     * of 9999 with IsValid false. Other text is parsed by resolvelatlon._readlatlon.
     */
    public static resolvelatlon._coordinate_type _getlatlonfromclipboard(BA ba) throws Exception {
        resolvelatlon._coordinate_type _cc = null;
        String _s = "";
        _cc = new resolvelatlon._coordinate_type();
        _cc.Initialize();
        _cc.Latitude = 9999.0d;
        _cc.Longitude = 9999.0d;
        _cc.IsValid = false;
        if (!BClipboard.hasText(ba)) {
            return _cc;
        }
        _s = BClipboard.getText(ba);
        if (_s.equals(_lastcopytoclipboard)) {
            return _cc;
        }
        _cc = resolvelatlon._readlatlon(ba, _s);
        if (_cc.IsValid) {
            // Clearing the clipboard after a valid read means the same text is not parsed twice.
            BClipboard.clrText(ba);
        }
        return _cc;
    }

    public static long _getnewuniqueid(BA ba) throws Exception {
        long _rn = 0;
        _rn = 0;
        // The loop repeats until the draw exceeds 999999, so _rn always has seven digits.
        while (_rn <= 999999) {
            _rn = Common.Rnd(0, 9999999);
        }
        // The sum is formatted with at least 8 integer digits and no grouping, so the result fits
        // in 8 digits and stays below 100000000.
        String _s = Common.NumberFormat2((long) (DateTime.getNow() % 9999999 + 3.1415926221738666E08 + _rn), 8, 0, 0, false);
        // keep only the last 8 digits
        if (_s.length() > 8) {
            _s = _s.substring(_s.length() - 8);
        }
        return (long) Double.parseDouble(_s);
    }

    /**
     * Expects _v from 0 to 255 and returns two uppercase hex digits. For 44: 44/16.0 is 2.75, cast
     * to 2, giving '2'; 44%16 is 12, giving 'C'; so "2C".
     */
    public static String _hexbyte(BA ba, int _v) throws Exception {
        String _hc = "0123456789ABCDEF";
        if (_v < 16) {
            return "0" + BA.ObjectToString(_hc.charAt(_v));
        } else {
            return BA.ObjectToString(_hc.charAt((int) (_v / 16.0d))) + BA.ObjectToString(_hc.charAt(_v % 16));
        }
    }

    public static String _open_weblink_in_browser(BA ba, String _urlstr) throws Exception {
        Phone.PhoneIntents _pi = new Phone.PhoneIntents();
        // Starts the activity from processBA when it is set, otherwise from the BA that was passed
        // in.
        Common.StartActivity(ba.processBA != null ? ba.processBA : ba, _pi.OpenBrowser(_urlstr));
        return "";
    }

    public static String _process_globals() throws Exception {
        _lastcopytoclipboard = "";
        return "";
    }

    public static String _showmapping(BA ba, double _lat, double _lon, String _label) throws Exception {
        IntentWrapper _it = new IntentWrapper();
        String _lnk = "";
        String _query = "";
        // The query has the form "lat,lon(label)", fully percent-encoded, so the comma and
        // parentheses become %2C, %28 and %29.
        _query = _fixchrsforwebline(ba, BA.NumberToString(_lat) + "," + BA.NumberToString(_lon) + "(" + _label + ")");
        // At exactly 0,0 the intent is sent with an empty link.
        if (_lat == 0.0d && _lon == 0.0d) {
            _lnk = "";
        } else {
            _lnk = "geo:" + BA.NumberToString(_lat) + "," + BA.NumberToString(_lon) + "?q=" + _query;
        }
        _it.Initialize("android.intent.action.VIEW", _lnk);
        _it.SetComponent("googlemaps");
        Common.StartActivity(ba.processBA != null ? ba.processBA : ba, _it.getObject());
        return "";
    }

    public static boolean _unzipasset(BA ba, String _fname, String _targetpath) throws Exception {
        // The asset is copied into the internal cache as Temp.zip so the archiver reads it from a
        // regular folder. Any earlier copy is removed first.
        String _tempfile = "Temp.zip";
        if (File.Exists(File.getDirInternalCache(), _tempfile)) {
            File.Delete(File.getDirInternalCache(), _tempfile);
        }
        File.Copy(File.getDirAssets(), _fname, File.getDirInternalCache(), _tempfile);
        // The extracted folder is assumed to share the zip's base name, so "maps.zip" means
        // "maps". An existing folder of that name is removed before unzipping.
        String _unzipfolder = _filenameonly(ba, _fname);
        if (File.Exists(_targetpath, _unzipfolder)) {
            _deletefolderrecursive(ba, File.Combine(_targetpath, _unzipfolder), 0);
        }
        ArchiverForB4A _archiver = new ArchiverForB4A();
        int _ret = _archiver.UnZip(ba.processBA != null ? ba.processBA : ba, File.getDirInternalCache(), _tempfile, _targetpath, "UNZIP");
        if (File.Exists(File.getDirInternalCache(), _tempfile)) {
            File.Delete(File.getDirInternalCache(), _tempfile);
        }
        // Success is judged only by UnZip returning a value above zero. The temp copy is deleted
        // either way.
        return _ret > 0;
    }

    public static String _vibrate(BA ba, int _ms) throws Exception {
        Phone.PhoneVibrate _v = new Phone.PhoneVibrate();
        _v.Vibrate(ba.processBA != null ? ba.processBA : ba, _ms);
        return "";
    }

    /**
     * The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
     */
    public static int _integer(BA ba, double _x) throws Exception {
        return (int) _x;
    }
}
