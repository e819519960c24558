/*
 * Checks main's resume checks: disabled location services and a refused location permission.
 * closedPort and pointAt set the API and declination properties before AppHarness starts main, and
 * @After clears them. The first test also runs an ApiServer on a free port so the app's TEST call
 * gets a reply, which main logs under the B4A tag. The two tests vary AppHarness.start's flags,
 * start(true, false) with location services reported disabled and start(false, true) with a
 * permission request outstanding, and judge an app exit by ShadowProcess.wasKilled for this
 * process.
 */
package b4a.takethis.walk2gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import standin.ApiServer;

/** Job 2: the checks main makes on every resume. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	static int closedPort() throws Exception {
		// Binds port 0 for a free port and closes it on return, so nothing listens there
		// afterwards.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Points main at the API on apiPort and the declination service on declPort (closed ports when nothing runs). */
	static void pointAt(int apiPort, int declPort) {
		System.setProperty("walk2gps.api.address", "127.0.0.1/walk2gps/wv.php");
		System.setProperty("walk2gps.api.port", "" + apiPort);
		System.setProperty("walk2gps.declination.url", "http://127.0.0.1:" + declPort + "/calc?lat1={lat}&lon1={lon}&resultFormat=xml");
	}

	@After
	public void clear() {
		System.clearProperty("walk2gps.api.address");
		System.clearProperty("walk2gps.api.port");
		System.clearProperty("walk2gps.declination.url");
	}

	@Test
	public void locationServicesOffPromptsEnableOpensSettingsCancelExitsAndTestCallIsLogged() throws Exception {
		ApiServer s = ApiServer.start(0, "API_PASSWORD_PLACEHOLDER");
		try {
			pointAt(s.port(), closedPort());
			AppHarness h = new AppHarness().start(true, false);
			h.run(2000);
			// the reply to TEST is logged, then its data (the caller's address)
			List<String> log = ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).collect(Collectors.toList());
			// The log line after "API_Reply: TEST" is the reply's data; the server sees a loopback
			// caller, so it is 127.0.0.1.
			assertEquals("127.0.0.1", log.get(log.indexOf("API_Reply: TEST") + 1));
			assertFalse(h.withText("Location Services are DISABLED").isEmpty());
			h.tap("Enable Location Services");
			assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(h.activity).getNextStartedActivity().getAction());
			// Choosing Enable opens the location settings and leaves the process running.
			assertFalse(ShadowProcess.wasKilled(Process.myPid()));
			// still off at the next resume: Cancel ends the app
			h.controller.pause().resume();
			h.idle(1000);
			assertFalse(h.withText("Location Services are DISABLED").isEmpty());
			h.tap("Cancel");
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			s.stop();
		}
	}

	@Test
	public void refusedLocationPermissionEndsApp() throws Exception {
		pointAt(closedPort(), closedPort());
		AppHarness h = new AppHarness().start(false, true);
		// Start-up asks for ACCESS_FINE_LOCATION; answering PERMISSION_DENIED kills the process
		// within the 500 ms idle.
		PermissionsRequest r = shadowOf(h.activity).getLastRequestedPermission();
		assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, r.requestedPermissions[0]);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		h.activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		h.idle(500);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
