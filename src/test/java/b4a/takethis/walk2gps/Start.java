package b4a.takethis.walk2gps;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.ApiServer;
import standin.DeclinationServer;

/**
 * The start: runs main under Robolectric as the phone starts an app, with the stand-in servers, a GPS fix and
 * compass readings from settings (also the clipboard's text, the permission answer and whether GPS is on), taps the views named in walk2gps.taps ("text;x,y;type=words;back"), runs the
 * main looper for walk2gps.seconds and writes a PNG of the screen after each step.
 */
public class Start {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Run.class);
		for (org.junit.runner.notification.Failure f : r.getFailures())
			System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** The top-most shown clickable view at x,y. */
	static android.view.View viewAt(android.view.View v, int x, int y) {
		android.graphics.Rect r = new android.graphics.Rect();
		if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y))
			return null;
		if (v instanceof android.view.ViewGroup)
			for (int i = ((android.view.ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				android.view.View c = viewAt(((android.view.ViewGroup) v).getChildAt(i), x, y);
				if (c != null)
					return c;
			}
		return v.isClickable() ? v : null;
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void run() throws Exception {
			ShadowLog.stream = System.out;
			String pwd = System.getProperty("walk2gps.api.password", "API_PASSWORD_PLACEHOLDER");
			ApiServer api = ApiServer.start(Integer.getInteger("walk2gps.api.serverport", 0), pwd);
			DeclinationServer dec = DeclinationServer.start(0);
			System.setProperty("walk2gps.api.address", "127.0.0.1/walk2gps/wv.php");
			System.setProperty("walk2gps.api.port", String.valueOf(api.port()));
			System.setProperty("walk2gps.declination.url", "http://127.0.0.1:" + dec.port() + "/calc?lat1={lat}&lon1={lon}&resultFormat=xml");
			String shots = System.getProperty("walk2gps.screenshot", "target/walk2gps-screen");
			String clip = System.getProperty("walk2gps.clipboard");
			if (clip != null)
				((android.content.ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE)).setText(clip);
			boolean grant = Boolean.parseBoolean(System.getProperty("walk2gps.grant", "true"));
			AppHarness h = new AppHarness().start(grant, Boolean.parseBoolean(System.getProperty("walk2gps.gps", "true")));
			if (!grant) // the user refuses the location permission
				h.activity.onRequestPermissionsResult(0, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});
			h.fix(Double.parseDouble(System.getProperty("walk2gps.lat", "-31.9505")), Double.parseDouble(System.getProperty("walk2gps.lon", "115.8605")));
			float heading = Float.parseFloat(System.getProperty("walk2gps.heading", "30"));
			h.heading(heading, 3);
			long end = System.currentTimeMillis() + 1000L * Integer.getInteger("walk2gps.seconds", 5);
			int step = 0;
			for (String tap : System.getProperty("walk2gps.taps", "").split(";")) {
				if (tap.trim().isEmpty())
					continue;
				if (tap.startsWith("type="))
					h.type(tap.substring(5));
				else if (tap.matches("\\d+,\\d+")) // a tap at x,y px on the screen
					h.tap(viewAt(h.activity.getWindow().getDecorView(), Integer.parseInt(tap.split(",")[0]), Integer.parseInt(tap.split(",")[1])));
				else if (tap.equals("back"))
					h.back();
				else
					h.tap(tap);
				h.run(1500);
				h.heading(heading, 3);
				h.screenshot(shots + "-" + (++step) + ".png");
				System.out.println("screenshot after '" + tap + "': " + shots + "-" + step + ".png");
			}
			while (System.currentTimeMillis() < end) {
				h.heading(heading, 3);
				h.run(500);
			}
			h.screenshot(shots + ".png");
			System.out.println("screenshot: " + shots + ".png");
			api.stop();
			dec.stop();
		}
	}
}
