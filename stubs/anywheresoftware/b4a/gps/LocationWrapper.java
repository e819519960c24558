// Stand-in for the B4A runtime library's Location object (wraps android.location.Location):
// a position, and the distance and bearing to another.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
	public void Initialize2(double Latitude, double Longitude) {
		Location l = new Location("");
		l.setLatitude(Latitude);
		l.setLongitude(Longitude);
		setObject(l);
	}

	public double getLatitude() {
		return getObject().getLatitude();
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}

	/** Metres on the WGS84 ellipsoid. */
	public float DistanceTo(Location TargetLocation) {
		return getObject().distanceTo(TargetLocation);
	}

	/** Degrees east of true north, -180 to 180. */
	public float BearingTo(Location TargetLocation) {
		return getObject().bearingTo(TargetLocation);
	}
}
