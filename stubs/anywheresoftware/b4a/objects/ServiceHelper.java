// Stand-in for the B4A runtime: starts the starter module before the first activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** The app's starter has no service part, so the activity may go on at once: true. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean b) {
			return true;
		}
	}
}
