/*
 * Starts the app once under Robolectric with the location permission granted and GPS on, then
 * checks what a first start leaves behind. It checks the six default locations written to
 * Locations.loc and the default group in Groups.my, which icons the locations can be found by, the
 * icons unpacked into the internal folder, and the header and label texts. It also checks where
 * the selector's header sits on the compass panel.
 */
package b4a.takethis.walk2gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartWritesDefaultsShowsThreeOnCompassAndUnpacksIcons() throws Exception {
		// The first argument grants the location permission and the second turns GPS on.
		AppHarness h = new AppHarness().start(true, true);
		main m = main.mostCurrent;
		String dir = Common.File.getDirInternal();
		String[] lines = Common.File.ReadString(dir, "Locations.loc").split("\n");
		// Locations.loc holds one comma-separated line per location. The first line is matched
		// only by its prefix, so later fields on it may change without failing the test.
		assertEquals(6, lines.length);
		assertTrue(lines[0].startsWith("39705011,default_icons/gps_blue.png,Perth,1634023058546,-31.9523,115.8613,,true"));
		assertNotNull(m._ec._findlocation("default_icons/gps_blue.png"));
		assertNotNull(m._ec._findlocation("default_icons/gps_green.png"));
		assertNotNull(m._ec._findlocation("default_icons/gps_orange.png"));
		// The green, blue and orange icons each belong to a default location, but the red one does
		// not.
		assertNull(m._ec._findlocation("default_icons/gps_red.png"));
		assertEquals(6, m._ls._numberoflocations());
		assertTrue(Common.File.ReadString(dir, "Groups.my").startsWith("43443064,Default Locations,"));
		assertEquals("My Locations", m._ls._getheadertext());
		assertTrue(new File(dir, "icons/default_icons/gps_blue.png").exists());
		assertFalse(h.withText("My Locations").isEmpty());
		assertEquals("Walk-2-GPS\u2122", m._applabel.getText());
		// the selector's header sits at the bottom of the compass panel
		assertEquals(m._panel1.getHeight() - 100, m._ls._mpanel.getTop());
	}
}
