// Stand-in for the HTTP helper library's HttpUtils2Service module, compiled into the app's
// package. In this app it only has to exist: every class declares a field of its type and
// main.initializeProcessGlobals calls _process_globals. The requests themselves run in httpjob.
package b4a.takethis.walk2gps;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}
}
