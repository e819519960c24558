/*
 * Holds the starter service's process globals, which are empty here; getObject returns the class
 * itself, and nothing in this class assigns the module references.
 */
package b4a.takethis.walk2gps;

import anywheresoftware.b4a.BA;

public class starter {
private static starter mostCurrent = new starter();
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.mydialogsextras _mydialogsextras = null;
public b4a.takethis.walk2gps.main _main = null;
public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
public static Object getObject() {
    return starter.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
