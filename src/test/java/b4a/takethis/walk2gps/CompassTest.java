/*
 * Robolectric tests of the compass screen. Each starts main through AppHarness with both servers
 * pointed at closed local ports, or at a local declination server, then feeds GPS fixes and sensor
 * readings, taps views and checks the compass fields and main's labels. Together they cover the
 * declination correction, a late declination reply, taps and long taps, the far-away prompt,
 * arrival vibration and the compass menu items.
 */
package b4a.takethis.walk2gps;

import static b4a.takethis.walk2gps.ResumeTest.closedPort;
import static b4a.takethis.walk2gps.ResumeTest.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeclinationServer;

/** Jobs 3 and 4: the compass, and going to a location; with the menu's compass settings. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
	/**
	 * PERTH is the icon file that keys the Perth location; SUBI_LAT/SUBI_LON is a point about 3.4
	 * km west of PLAT/PLON.
	 */
	static final String PERTH = "default_icons/gps_blue.png";
	static final double PLAT = -31.9523, PLON = 115.8613, SUBI_LAT = -31.9489, SUBI_LON = 115.8256;

	@After
	public void clear() {
		// Cleanup after each test is left to ResumeTest.clear.
		new ResumeTest().clear();
	}

	static AppHarness start() throws Exception {
		// With both ports closed no reply ever arrives, so the declination request fails and
		// headings stay uncorrected.
		pointAt(closedPort(), closedPort());
		return new AppHarness().start(true, true);
	}

	/** Opens the bottom selector and taps the location's icon there. */
	static void pick(AppHarness h, String icon) throws Exception {
		h.tap("My Locations");
		h.tap((View) main.mostCurrent._ls._find(icon).ICON.getObject());
	}

	static void menu(AppHarness h, String item) {
		h.tap((View) main.mostCurrent._menuicon.getObject());
		h.tap(item);
	}

	/** Degrees clockwise from the top of the rose at which the location's icon stands. */
	static double iconAngle(mycompassclass ec, String icon) throws Exception {
		mycompassclass._mcc_locationtype l = ec._findlocation(icon);
		// y is flipped because screen y grows downwards; atan2(x, y) then gives degrees clockwise
		// from the top, e.g. an icon straight right of the centre gives 90.
		double x = l.IconView.getLeft() + ec._icon_size / 2 - ec._centrex, y = ec._centrey - l.IconView.getTop() - ec._icon_size / 2;
		return Math.toDegrees(Math.atan2(x, y));
	}

	static double bearing(double lat, double lon, double toLat, double toLon) {
		float[] r = new float[2];
		// The array needs two slots: distanceBetween puts the distance in r[0] and the initial
		// bearing in r[1].
		Location.distanceBetween(lat, lon, toLat, toLon, r);
		return r[1];
	}

	static double norm(double d) {
		// Maps any difference into -180 to below 180: 350 gives 890 % 360 - 180 = -10, and -350
		// gives 10.
		return ((d % 360) + 540) % 360 - 180;
	}

	@Test
	public void declinationOfFirstFixCorrectsHeadingAndIconsStandAtTheirBearings() throws Exception {
		DeclinationServer d = DeclinationServer.start(0);
		try {
			pointAt(closedPort(), d.port());
			AppHarness h = new AppHarness().start(true, true);
			mycompassclass ec = main.mostCurrent._ec;
			h.fix(SUBI_LAT, SUBI_LON);
			h.run(1500);
			// The declination comes from the first fix, but the icons are checked against bearings
			// from this second fix, the latest position.
			h.fix(-32.0569, 115.7439); // a second fix asks no more
			h.run(1000);
			double decl = DeclinationServer.declination(SUBI_LAT, SUBI_LON);
			for (float sensor : new float[] {30, 300}) {
				h.heading(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
				// Sensor 300 with a positive declination shows the wrap past 360.
				assertEquals((sensor + decl + 360) % 360, ec._heading, 1e-4);
				// the rose turns: a shown location stands at its bearing less the heading
				assertEquals(0, norm(iconAngle(ec, PERTH) - (bearing(-32.0569, 115.7439, PLAT, PLON) - ec._heading)), 1.5);
			}
		} finally {
			d.stop();
		}
	}

	@Test
	public void declinationReplyAfterTheTimeoutIsDropped() throws Exception {
		CountDownLatch late = new CountDownLatch(1);
		HttpServer d = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The handler waits on the latch, so its reply can only come after the app's timeout has
		// passed.
		d.createContext("/", x -> {
			try {
				late.await();
			} catch (InterruptedException e) {
			}
			byte[] b = "<declination>\n10\n</declination>\n".getBytes();
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		d.start();
		try {
			pointAt(closedPort(), d.getAddress().getPort());
			AppHarness h = new AppHarness().start(true, true);
			h.fix(SUBI_LAT, SUBI_LON);
			h.run(500);
			h.idle(9000); // the 8 s timeout reports the failure
			late.countDown();
			h.run(1500);
			h.heading(30, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
			// Exactly 30 shows that the late reply of 10 was not applied.
			assertEquals(30, main.mostCurrent._ec._heading, 0);
		} finally {
			// Released again here so the handler thread can finish even if the test failed before
			// the first release.
			late.countDown();
			d.stop(0);
		}
	}

	@Test
	public void tapLongTapUnreliableSensorAndFailedDeclination() throws Exception {
		AppHarness h = start();
		main m = main.mostCurrent;
		View compass = (View) m._ec._touchpanel.getObject();
		h.fix(SUBI_LAT, SUBI_LON);
		h.run(1000);
		h.idle(9000);
		h.heading(30, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		assertEquals(30, m._ec._heading, 0); // the declination request failed: no correction
		h.tap(compass);
		assertTrue(m._ec._showcompassvalue);
		h.tap(compass);
		assertFalse(m._ec._showcompassvalue);
		// with the pointer on, a tap only leaves the pointer mode
		h.tap((View) m._ec._findlocation(PERTH).IconView.getObject());
		assertTrue(m._ec._ispointerorradarfield());
		h.tap(compass);
		assertFalse(m._ec._ispointerorradarfield());
		assertFalse(m._ec._showcompassvalue);
		compass.performLongClick();
		h.idle(500);
		assertTrue(m._ec._ishighcontrast());
		compass.performLongClick();
		h.idle(500);
		assertFalse(m._ec._ishighcontrast());
		// Calls the registered listener directly with the unreliable status, which leads to
		// NeedToRecalibrate and the help dialog.
		shadowOf(h.sensorManager).getListeners().get(0).onAccuracyChanged(h.compassSensor, SensorManager.SENSOR_STATUS_UNRELIABLE);
		h.idle(1500);
		assertFalse(h.withText("Help - Re-Calibrate the Compass").isEmpty());
		h.tap("Ok");
		assertTrue(h.withText("Help - Re-Calibrate the Compass").isEmpty());
	}

	@Test
	public void farAwayThenPickPerthShowsPointerNameAndDistanceThenCompassIconTap() throws Exception {
		AppHarness h = start();
		main m = main.mostCurrent;
		// London is far more than 100 km from every location, so the far-away prompt shows on this
		// first fix.
		h.fix(51.5074, -0.1278); // London
		assertFalse(h.withText("You have moved Far Away").isEmpty());
		h.tap("OK");
		assertTrue(m._ls._isopen());
		h.tap((View) m._ls._find(PERTH).ICON.getObject());
		assertTrue(m._ec._ispointerorradarfield());
		assertEquals("Perth", m._applabel.getText());
		h.fix(SUBI_LAT, SUBI_LON);
		float[] r = new float[1];
		Location.distanceBetween(SUBI_LAT, SUBI_LON, PLAT, PLON, r);
		// Both distance checks allow 1 percent, since the app rounds the shown km to two decimals.
		assertEquals(r[0], m._currentlocation.DistanceInMetres, r[0] * 0.01);
		String shown = m._infolbl.getText().toString();
		assertTrue(shown, shown.endsWith(" km"));
		assertEquals(r[0], Double.parseDouble(shown.replace(" km", "")) * 1000, r[0] * 0.01);
		h.tap((View) m._ec._findlocation("default_icons/gps_green.png").IconView.getObject());
		assertEquals("Darwin", m._applabel.getText());
		assertTrue(m._ec._ispointerorradarfield());
	}

	@Test
	public void arrivalVibratesAtMostFiveTimesAndFlashesInfo() throws Exception {
		AppHarness h = start();
		main m = main.mostCurrent;
		// 0.001 degrees of latitude is about 111 m; each of the eight fixes below is about 5.6 m
		// north of the target.
		h.fix(PLAT - 0.001, PLON); // 111 m away
		pick(h, PERTH);
		Vibrator v = (Vibrator) h.context.getSystemService(Context.VIBRATOR_SERVICE);
		int buzzes = 0;
		Boolean shown = null;
		for (int i = 0; i < 8; i++) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(PLAT + 0.00005);
			l.setLongitude(PLON);
			shadowOf(h.locationManager).simulateLocation(l);
			h.idle(50);
			if (shadowOf(v).isVibrating())
				buzzes++;
			// The info label's visibility must change on every fix; shown starts as null, so the
			// first check always passes.
			assertNotEquals(shown, m._infolbl.getVisible());
			shown = m._infolbl.getVisible();
			h.idle(500);
		}
		// Exactly five of the eight fixes may find the vibrator running.
		assertEquals(5, buzzes);
	}

	@Test
	public void menuPointerContrastDigitalDegreesAndRecalibrate() throws Exception {
		AppHarness h = start();
		main m = main.mostCurrent;
		h.fix(SUBI_LAT, SUBI_LON);
		pick(h, PERTH);
		menu(h, "Show/Hide Pointer");
		assertFalse(m._ec._ispointerorradarfield());
		assertEquals("", m._infolbl.getText());
		menu(h, "Show/Hide Pointer");
		assertTrue(m._ec._ispointerorradarfield());
		assertTrue(m._infolbl.getText().endsWith(" km"));
		menu(h, "High/Low Contrast");
		assertTrue(m._ec._ishighcontrast());
		h.heading(0, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		assertEquals(Color.BLACK, m._infolbl.getTextColor());
		menu(h, "Digital Degrees");
		assertFalse(m._ec._ispointerorradarfield());
		assertTrue(m._ec._showcompassvalue);
		int width = m._mb._box_width;
		menu(h, "Re-Calibrate Compass");
		assertFalse(h.withText("Help - Re-Calibrate the Compass").isEmpty());
		h.tap("Ok");
		assertTrue(h.withText("Help - Re-Calibrate the Compass").isEmpty());
		assertEquals(width, m._mb._box_width);
	}
}
