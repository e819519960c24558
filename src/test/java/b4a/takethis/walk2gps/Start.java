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
 * compass readings from settings, taps the views named in walk2gps.taps ("text;text;type=words;back"), runs the
 * main looper for walk2gps.seconds and writes a PNG of the screen after each step.
 */
public class Start {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Run.class);
		for (org.junit.runner.notification.Failure f : r.getFailures())
			System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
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
			AppHarness h = new AppHarness().start(true, true);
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
