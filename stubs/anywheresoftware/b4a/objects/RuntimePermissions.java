// Stand-in for the B4A runtime library's RuntimePermissions: checks a dangerous permission and,
// when it is not granted yet, asks the user through the current activity. The answer comes back
// as the event "activity_permissionresult"(permission, granted) on the BA given to CheckAndRequest
// (main.onRequestPermissionsResult raises it after a request).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_ACCESS_FINE_LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION;

	public boolean Check(String permission) {
		return BA.applicationContext.checkPermission(permission, android.os.Process.myPid(),
				android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	/** The event is always posted, so a WaitFor set right after this call catches it. */
	public void CheckAndRequest(BA ba, String permission) {
		if (Check(permission)) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
			return;
		}
		BA abA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		Activity act = abA == null ? null : abA.activity;
		if (act == null) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, false});
			return;
		}
		act.requestPermissions(new String[] {permission}, 1);
	}
}
