/*
 * Tests adding, reading, editing and showing locations, and Back and exit handling, by driving
 * main through AppHarness with taps and typed text. @Before points the API and the declination URL
 * at a port that was just bound and released, so no server answers, and @After clears those
 * properties. Each test starts the app itself with start, which can feed a GPS fix near Perth.
 * Helpers pick locations from the selector, check and tap icons in the picker, read Locations.loc
 * lines by icon, read the clipboard and take the next started VIEW intent.
 */
package b4a.takethis.walk2gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Jobs 5-9 and 14: adding, reading, editing and showing locations, and leaving boxes and the app. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {
	/**
	 * The six default locations use default_icons/gps_<colour>.png; the tests expect these six at
	 * start.
	 */
	static final String[] DEFAULTS = {"blue", "green", "orange", "red", "violet", "yellow"};
	AppHarness h;
	main m;

	@Before
	public void closedPorts() throws Exception {
		int port;
		// Binding port 0 yields a free port; closing it straight away leaves nothing listening
		// there, so calls to it fail to connect.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("walk2gps.api.address", "127.0.0.1/walk2gps/wv.php");
		System.setProperty("walk2gps.api.port", "" + port);
		System.setProperty("walk2gps.declination.url", "http://127.0.0.1:" + port + "/calc?lat1={lat}&lon1={lon}&resultFormat=xml");
	}

	@After
	public void clearPorts() {
		System.clearProperty("walk2gps.api.address");
		System.clearProperty("walk2gps.api.port");
		System.clearProperty("walk2gps.declination.url");
	}

	/**
	 * CREATED is the Perth default's creation time, the same 1634023058546 ms as in its
	 * Locations.loc line in job8.
	 */
	static final Date CREATED = new Date(1634023058546L);
	/**
	 * The expected details text, with date and time formatted in the test JVM's default locale and
	 * time zone.
	 */
	static final String PERTH = "Lat: -31.9523\nLon: 115.8613\n\nCreated:\n" + new SimpleDateFormat("d MMMM yyyy").format(CREATED)
			+ "\n" + new SimpleDateFormat("hh:mm a").format(CREATED);

	private void start(boolean fix) throws Exception {
		h = new AppHarness().start(true, true);
		m = main.mostCurrent;
		// The fix lies near, not on, the Perth default at -31.9523, 115.8613.
		if (fix)
			h.fix(-31.9505, 115.8605);
	}

	private void menu(String item) {
		h.tap((View) m._menuicon.getObject());
		h.tap(item);
	}

	private void pick(String icon) throws Exception {
		h.tap("My Locations");
		// Opens the selector and taps the ICON view of the location found by file name.
		h.tap((View) m._ls._find(icon).ICON.getObject());
	}

	/** The first icon the picker shows; checks that the six defaults' icons are hidden. */
	private String freeIcon() throws Exception {
		assertTrue(m._ai._isopen());
		String free = null;
		for (int i = 0; i < m._ai._icons.getSize(); i++) {
			availableiconsclass._ai_type t = (availableiconsclass._ai_type) m._ai._icons.Get(i);
			boolean shown = ((View) t.IconView.getObject()).getVisibility() == View.VISIBLE;
			// Checks every icon: it is visible exactly when no location uses its file; the first
			// visible one is returned.
			assertEquals(t.FileName, m._ls._find(t.FileName) == null, shown);
			if (shown && free == null)
				free = t.FileName;
		}
		for (String c : DEFAULTS)
			assertNotNull(m._ls._find("default_icons/gps_" + c + ".png"));
		assertNotNull(free);
		return free;
	}

	private void tapIcon(String file) throws Exception {
		// Taps each picker entry whose file matches.
		for (int i = 0; i < m._ai._icons.getSize(); i++) {
			availableiconsclass._ai_type t = (availableiconsclass._ai_type) m._ai._icons.Get(i);
			if (t.FileName.equals(file))
				h.tap((View) t.IconView.getObject());
		}
	}

	private static String line(String icon) throws Exception {
		// Returns the first Locations.loc line holding the icon as a whole comma-delimited field,
		// or null when none does.
		for (String l : Common.File.ReadString(Common.File.getDirInternal(), "Locations.loc").split("\n"))
			if (l.contains("," + icon + ","))
				return l;
		return null;
	}

	private ClipboardManager clip() {
		return (ClipboardManager) h.context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	private void pauseResume() {
		// Pausing and resuming runs main's resume checks, such as the clipboard scan in job6; the
		// idle lets their results appear.
		h.controller.pause().resume();
		h.idle(1000);
	}

	private String nextUri() {
		// Asserts the next started activity is a VIEW intent and returns its data URI.
		Intent i = shadowOf(h.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void job5_addLocationAtGpsPosition() throws Exception {
		start(false);
		// Without a fix, both the selector's entry and the menu item show "GPS - Not Ready" and
		// neither opens the picker.
		pick("");
		assertFalse(h.withText("GPS - Not Ready").isEmpty());
		h.back();
		menu("Add New Location");
		assertFalse(h.withText("GPS - Not Ready").isEmpty());
		assertFalse(m._ai._isopen());
		h.idle(2000); // a prompt shows for 2 s, then it is gone
		assertTrue(h.withText("GPS - Not Ready").isEmpty());
		h.fix(-31.9505, 115.8605);
		// the menu's entry leads to the picker; Cancel at the name ends without a new location
		menu("Add New Location");
		tapIcon(freeIcon());
		assertFalse(h.withText("Add this Location").isEmpty());
		h.tap("Cancel");
		assertEquals(6, m._ls._numberoflocations());
		h.back();
		// the selector's "Add" entry: picker, then the name (blank asked again)
		pick("");
		String icon = freeIcon();
		tapIcon(icon);
		h.type("  ");
		h.tap("Add it");
		assertFalse(h.withText("Invalid Name").isEmpty());
		h.idle(1000);
		assertFalse(h.withText("Add this Location").isEmpty());
		h.type("Home");
		h.tap("Add it");
		// The new line holds an id, the icon, the name, a time, the fix's coordinates, an empty
		// description, true and *eol*.
		assertTrue(line(icon).matches("\\d+," + icon + ",Home,\\d+,-31.9505,115.8605,,true,\\*eol\\*"));
		assertEquals(7, m._ls._numberoflocations());
		assertNotNull(m._ec._findlocation(icon));
		assertEquals("Home", m._applabel.getText());
		assertFalse(m._ai._isopen());
		assertTrue(m._ls._isopen());
		// The selector is scrolled to its largest offset, the panel's width minus the scroll
		// view's width.
		View sv = (View) m._ls._scroll.getObject();
		assertTrue(sv.getScrollX() > 0);
		assertEquals(m._ls._scroll.getPanel().getWidth() - sv.getWidth(), sv.getScrollX());
	}

	@Test
	public void job6_locationFromClipboard() throws Exception {
		start(false);
		// Text with Lat/Lon on the clipboard is offered as a new location at the next resume.
		clip().setText("Lat: -31.95 Lon: 115.86");
		pauseResume();
		assertFalse(h.withText("Found a Lat/Lon Location on the Clipboard").isEmpty());
		h.tap("Save as New Location");
		String icon = freeIcon();
		tapIcon(icon);
		h.type("Clip");
		h.tap("Add it");
		assertTrue(line(icon).matches("\\d+," + icon + ",Clip,\\d+,-31.95,115.86,,true,\\*eol\\*"));
		// text the app copied itself (here the details of the new location) is not offered again
		h.tap((View) m._locationicon.getObject());
		h.tap("Copy to Clipboard");
		assertTrue(clip().getText().toString().startsWith("Clip\n\nLat: -31.95\nLon: 115.86\n"));
		pauseResume();
		assertTrue(h.withText("Found a Lat/Lon Location on the Clipboard").isEmpty());
		// _mb._getinuse() stays false, while the menu entry still opens the clipboard box on
		// request.
		assertFalse(m._mb._getinuse());
		menu("Location from Clipboard");
		assertFalse(h.withText("Add a New Location from the Clipboard").isEmpty());
	}

	@Test
	public void job7_locationDetails() throws Exception {
		start(true);
		// With no current location, tapping the title opens the selector instead of showing
		// details.
		h.tap((View) m._applabel.getObject());
		assertTrue(m._ls._isopen());
		assertFalse(m._mb._getinuse());
		h.tap((View) m._ls._find("default_icons/gps_blue.png").ICON.getObject());
		String msg = PERTH;
		h.tap((View) m._applabel.getObject());
		assertFalse(h.withText(msg).isEmpty());
		h.tap("Ok");
		h.tap((View) m._locationicon.getObject());
		assertFalse(h.withText("Perth").isEmpty());
		h.tap("Copy to Clipboard");
		// The copied text is the name, a blank line, then the same details shown in the box.
		assertEquals("Perth\n\n" + msg, clip().getText().toString());
		assertFalse(h.withText("Copied to Clipboard").isEmpty());
	}

	@Test
	public void job8_editCurrentLocation() throws Exception {
		start(true);
		pick("default_icons/gps_blue.png");
		menu("Description");
		// A comma typed in the description is saved as a space: "Near, the river" becomes "Near
		// the river" with two spaces.
		h.type("Near, the river");
		h.tap("Save New Description");
		assertEquals("39705011,default_icons/gps_blue.png,Perth,1634023058546,-31.9523,115.8613,Near  the river,true,*eol*",
				line("default_icons/gps_blue.png"));
		h.tap((View) m._locationicon.getObject());
		assertFalse(h.withText("Near  the river\n\n" + PERTH).isEmpty());
		h.tap("Ok");
		// Changing the icon moves the line to the new icon and keeps its id 39705011 and its name.
		menu("Change Icon/Rename");
		h.tap("Change Icon");
		String icon = freeIcon();
		tapIcon(icon);
		assertNull(line("default_icons/gps_blue.png"));
		assertTrue(line(icon).startsWith("39705011," + icon + ",Perth,"));
		assertNotNull(m._ec._findlocation(icon));
		assertFalse(m._ai._isopen());
		menu("Change Icon/Rename");
		h.tap("Rename");
		// A blank name is refused and the stored name stays Perth.
		h.type(" ");
		h.tap("Save New Name");
		assertFalse(h.withText("Invalid Name").isEmpty());
		assertTrue(line(icon).contains(",Perth,"));
		menu("Change Icon/Rename");
		h.tap("Rename");
		h.type("Home");
		h.tap("Save New Name");
		assertTrue(line(icon).startsWith("39705011," + icon + ",Home,"));
		assertEquals("Home", m._applabel.getText());
		assertEquals("Home", m._ls._find(icon).Name.getText());
		// Hide sets the last field to false and clears m._currentlocation; the location stays in
		// the selector but _ec._findlocation no longer finds it.
		menu("Hide");
		assertNull(m._ec._findlocation(icon));
		assertNotNull(m._ls._find(icon));
		assertTrue(line(icon).endsWith(",false,*eol*"));
		assertNull(m._currentlocation);
		pick(icon);
		// Deleting removes the line, the selector entry and the _ec entry, leaving 5 of the 6
		// defaults.
		menu("Delete this Location");
		assertFalse(h.withText("Delete - Home").isEmpty());
		h.tap("Yes, Delete it");
		assertNull(line(icon));
		assertNull(m._ec._findlocation(icon));
		assertNull(m._ls._find(icon));
		assertEquals(5, m._ls._numberoflocations());
	}

	@Test
	public void job9_whereAmIAndShowOnMap() throws Exception {
		start(false);
		menu("Where am I");
		assertFalse(h.withText("Not Ready").isEmpty());
		assertFalse(m._mb._getinuse());
		h.fix(-31.9505, 115.8605);
		menu("Where am I");
		assertFalse(h.withText("Lat: -31.9505\nLon: 115.8605").isEmpty());
		h.tap("Show on Map");
		// The geo URI puts the coordinates in the path and a query of "lat,lon(label)" in which
		// every character but letters and digits is percent-escaped, even '-' and '.'.
		assertEquals("geo:-31.9505,115.8605?q=%2D31%2E9505%2C115%2E8605%28I%20am%20Here%29", nextUri());
		menu("Where am I");
		h.tap("Copy to Clipboard");
		assertEquals("Lat: -31.9505\nLon: 115.8605\n", clip().getText().toString());
		pick("default_icons/gps_blue.png");
		menu("Show this on Map");
		assertEquals("geo:-31.9523,115.8613?q=%2D31%2E9523%2C115%2E8613%28Perth%29", nextUri());
		menu("Change Icon/Rename");
		h.tap("Rename");
		h.type("Пляж");
		h.tap("Save New Name");
		menu("Show this on Map");
		// A non-ASCII name is escaped as its UTF-8 bytes, two per Cyrillic letter here.
		assertEquals("geo:-31.9523,115.8613?q=%2D31%2E9523%2C115%2E8613%28%D0%9F%D0%BB%D1%8F%D0%B6%29", nextUri());
	}

	@Test
	public void job14_visitOnlineBackAndFinished() throws Exception {
		start(true);
		menu("Visit us Online");
		assertEquals("https://www.app-vendor.example", nextUri());
		// Back closes the top-most: message box, input box, icon picker, selector, groups panel, then main
		menu("Location from Clipboard");
		h.back();
		assertFalse(m._mb._getinuse());
		menu("Add New Location");
		tapIcon(freeIcon());
		assertTrue(m._ib._getinuse());
		h.back();
		assertFalse(m._ib._getinuse());
		assertTrue(m._ai._isopen());
		h.back();
		assertFalse(m._ai._isopen());
		menu("Select a Location");
		assertTrue(m._ls._isopen());
		h.back();
		assertFalse(m._ls._isopen());
		menu("Manage Groups");
		assertTrue(m._gs._isopen());
		h.back();
		assertFalse(m._gs._isopen());
		// With nothing left open, the next Back finishes the activity.
		assertFalse(h.activity.isFinishing());
		h.back();
		assertTrue(h.activity.isFinishing());
		// A fresh start shows that the Finished menu item also finishes the activity.
		start(false);
		menu("Finished");
		assertTrue(h.activity.isFinishing());
	}
}
