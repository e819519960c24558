// Stand-in for the B4A runtime: an Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(new Intent(action, uri.length() == 0 ? null : Uri.parse(uri)));
	}

	/** "package/class" names the component; any other text leaves the intent to the system to resolve. */
	public void SetComponent(String component) {
		getObject().setComponent(ComponentName.unflattenFromString(component));
	}
}
