package b4a.takethis.walk2gps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Does the host's part for tests and the start: starts main as the phone does, feeds GPS and compass, taps views. */
public class AppHarness {
	public ActivityController<main> controller;
	public main activity;
	public final Context context = RuntimeEnvironment.getApplication();
	public final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	public final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	public final Sensor compassSensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

	/** Grants fine location (as the user's tap would), turns GPS on and starts main with fresh process state. */
	public AppHarness start(boolean grantLocation, boolean gpsOn) throws Exception {
		main.processBA = null;
		main.mostCurrent = null;
		main.previousOne = null;
		main.isFirst = true;
		main.afterFirstLayout = false;
		Field f = main.class.getDeclaredField("processGlobalsRun");
		f.setAccessible(true);
		f.set(null, false);
		// unless a test points the app at a stand-in server, it gets a closed local port: no test reaches the code's fixed addresses
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		free.close();
		if (System.getProperty("walk2gps.api.port") == null) {
			System.setProperty("walk2gps.api.address", "127.0.0.1/walk2gps/wv.php");
			System.setProperty("walk2gps.api.port", String.valueOf(free.getLocalPort()));
		}
		if (System.getProperty("walk2gps.declination.url") == null)
			System.setProperty("walk2gps.declination.url", "http://127.0.0.1:" + free.getLocalPort() + "/?lat1={lat}&lon1={lon}");
		if (grantLocation)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		shadowOf(sensorManager).addSensor(compassSensor);
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		idle(1000);
		return this;
	}

	public void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the app run for ms of real time, so that replies from other threads come in. */
	public void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			idle(50);
		}
	}

	public void fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(l);
		idle(200);
	}

	public void heading(float degrees, int accuracy) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compassSensor)
				.setValues(new float[] {degrees, 0, 0}).setAccuracy(accuracy).setTimestamp(System.nanoTime()).build());
		idle(200);
	}

	/** The shown views whose text is exactly text (trimmed). */
	public List<View> withText(String text) {
		List<View> found = new ArrayList<View>();
		collect(activity.getWindow().getDecorView(), text, found);
		return found;
	}

	private static void collect(View v, String text, List<View> found) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text.trim()))
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), text, found);
	}

	/** Taps the last shown view with this text (the top-most), or the layout's view of this name, then lets the app run. */
	public void tap(String text) {
		List<View> v = withText(text);
		if (v.isEmpty()) {
			View byName = activity.findViewById(context.getResources().getIdentifier(text, "id", context.getPackageName()));
			if (byName == null)
				throw new AssertionError("no shown view with text: " + text);
			v.add(byName);
		}
		v.get(v.size() - 1).performClick();
		idle(1500);
	}

	public void tap(View v) {
		v.performClick();
		idle(1500);
	}

	/** Types into the shown edit field. */
	public void type(String text) {
		List<EditText> edits = new ArrayList<EditText>();
		collectEdits(activity.getWindow().getDecorView(), edits);
		if (edits.isEmpty())
			throw new AssertionError("no edit field shown");
		edits.get(edits.size() - 1).setText(text);
	}

	private static void collectEdits(View v, List<EditText> found) {
		if (!v.isShown())
			return;
		if (v instanceof EditText)
			found.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectEdits(((ViewGroup) v).getChildAt(i), found);
	}

	public void back() {
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		idle(1500);
	}

	public void screenshot(String file) throws IOException {
		View d = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
