// Stand-in for the B4A runtime library's GPS object: the device's GPS_PROVIDER through
// LocationManager. Each fix is raised as "<name>_locationchanged"(LocationWrapper) on the BA given
// to Start, on the main thread.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GPS {
	private String eventName;
	private LocationListener listener;

	public void Initialize(String EventName) {
		eventName = EventName.toLowerCase(BA.cul);
	}

	private static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean getGPSEnabled() {
		return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public Intent getLocationSettingsIntent() {
		return new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	/** Without the location permission it logs and stays stopped. */
	public void Start(final BA ba, long MinimumTime, float MinimumDistance) {
		Stop();
		listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				LocationWrapper w = new LocationWrapper();
				w.setObject(location);
				ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
			}
		};
		try {
			manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, MinimumTime, MinimumDistance, listener, Looper.getMainLooper());
		} catch (SecurityException e) {
			BA.LogInfo("GPS: " + e);
			listener = null;
		}
	}

	public void Stop() {
		if (listener != null)
			manager().removeUpdates(listener);
		listener = null;
	}
}
