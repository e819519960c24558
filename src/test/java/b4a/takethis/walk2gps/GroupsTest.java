/*
 * Drives the app's Manage Groups panel through Robolectric, tapping and typing via AppHarness,
 * against a local ApiServer that keeps uploaded groups in a temporary properties file. setUp
 * starts the server and sets the address and port system properties before AppHarness starts main;
 * tearDown stops the server, clears the properties and deletes the file. Each test checks the
 * private Groups.my file, the m._gs._groups list and the server's file after saving, uploading,
 * downloading, loading or deleting groups. Private helpers wrap the dialogue sequences (save,
 * upload, download, open) and the polling wait for text to appear.
 */
package b4a.takethis.walk2gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
	private Path store;
	private ApiServer s;
	private AppHarness h;

	@Before
	public void setUp() throws Exception {
		store = Files.createTempFile("groups", ".properties");
		// Port 0 is passed and the port actually bound is read back with s.port() for the app's
		// port property.
		s = ApiServer.start(0, "API_PASSWORD_PLACEHOLDER", store);
		System.setProperty("walk2gps.api.address", "127.0.0.1/walk2gps/wv.php");
		System.setProperty("walk2gps.api.port", "" + s.port());
		h = new AppHarness().start(true, true);
	}

	@After
	public void tearDown() throws Exception {
		s.stop();
		System.clearProperty("walk2gps.api.address");
		System.clearProperty("walk2gps.api.port");
		Files.deleteIfExists(store);
	}

	@Test
	public void savesGroupPrivatelyOrToCloudRefusesBlanksAndReportsFailedUpload() throws Exception {
		main m = main.mostCurrent;
		// The panel is reached from the menu and also by long-pressing m._ls._header, with an idle
		// of 1500 ms before the check.
		h.tap(m._menuicon.getObject());
		h.tap("Manage Groups");
		assertTrue(m._gs._isopen());
		h.back();
		assertFalse(m._gs._isopen());
		m._ls._header.getObject().performLongClick();
		h.idle(1500);
		assertTrue(m._gs._isopen());
		// A single blank answer stops at the name prompt, so the description is never asked.
		save("  ");
		assertShown("Invalid Group Name");
		h.tap("OK");
		save("Trip", " ");
		assertShown("Invalid Group Description");
		h.tap("OK");
		// Neither blank attempt added a group: only the one present at start is listed.
		assertEquals(1, m._gs._groups.getSize());
		save("Trip", "Walks", "Save Locally, Private");
		assertShown("Saved Locally - Private");
		// The name and description sit as the second and third comma fields of the group's line.
		assertTrue(groupsFile().contains(",Trip,Walks,"));
		assertEquals(0, named("Trip").TypeOfGroup);
		assertShown("Trip");
		// upload saves a second group, "Shared", and returns its Unique_ID, which also becomes the
		// first field of its Groups.my line.
		long id = upload();
		assertShown(id + " - Shared");
		assertTrue(groupsFile().contains(id + ",Shared,Cloud walks,"));
		assertTrue(onServer(id));
		// With the server stopped the upload of "Gone" fails and nothing is added: 3 groups
		// remain, being the first group, Trip and Shared.
		s.stop();
		save("Gone", "Offline", "Upload to Cloud");
		waitFor("Failed to Upload");
		assertNull(named("Gone"));
		assertEquals(3, m._gs._groups.getSize());
	}

	@Test
	public void downloadsGroupByIdAndHandlesBadUnknownAndExistingIds() throws Exception {
		h.tap(main.mostCurrent._menuicon.getObject());
		h.tap("Manage Groups");
		long id = upload();
		save("Пляж", "Café", "Upload to Cloud"); // sent as UTF-8 bytes
		waitFor("Uploaded to Cloud");
		long beach = named("Пляж").Unique_ID;
		// Destroying the activity and deleting Groups.my before restarting leaves the server's
		// copies as the only record of the two uploads.
		h.controller.pause().stop().destroy();
		Common.File.Delete(Common.File.getDirInternal(), "Groups.my");
		h = new AppHarness().start(true, true);
		main m = main.mostCurrent;
		// Uploaded groups carry TypeOfGroup 1, so this shows the uploaded copy is gone; after
		// download the group is found with 2.
		assertNull(m._gs._find(id, 1));
		m._ls._header.getObject().performLongClick();
		h.idle(1500);
		download("" + id);
		waitFor("Load this Group");
		assertShown("(" + id + ")\nShared");
		// The downloaded data begins with the Perth default location line that was current when it
		// was uploaded.
		assertTrue(m._gs._find(id, 2).LocationsFileData.startsWith("39705011,default_icons/gps_blue.png,Perth,"));
		h.tap("Cancel");
		// In the list the id and name share one line, where the load prompt split them over two.
		assertShown("(" + id + ") Shared");
		download("" + beach);
		waitFor("(" + beach + ")\nПляж");
		h.tap("Cancel");
		download("12345678");
		waitFor("No Such Group");
		// A non-numeric id is refused at once, with no wait for a reply.
		download("12ab");
		assertShown("Bad Group ID");
		// Downloading an id already listed asks whether to select the existing group or over-write
		// it; both answers lead to the load prompt.
		download("" + id);
		h.tap("Select Existing");
		assertShown("Load this Group");
		h.tap("Cancel");
		download("" + id);
		h.tap("Over-write it");
		waitFor("Load this Group");
		h.tap("Cancel");
		// The count stays 3 after the repeated downloads of the same id.
		assertEquals(3, m._gs._groups.getSize());
		assertNotNull(m._gs._find(id, 2));
	}

	@Test
	public void loadsGroupReplacingOrAddingAndDeletesLocalAndCloudGroups() throws Exception {
		main m = main.mostCurrent;
		h.tap(m._menuicon.getObject());
		h.tap("Manage Groups");
		// Add to Existing appends the group's six locations to the six present, giving 12 in the
		// selector and in Locations.loc, and prefixes the header with "+ ".
		open("Default Locations", "Load this Group", "Add to Existing");
		assertEquals(12, m._ls._numberoflocations());
		assertEquals(12, locations().split("\n").length);
		assertEquals("+ Default Locations", m._ls._getheadertext());
		assertFalse(m._gs._isopen());
		m._ls._header.getObject().performLongClick();
		h.idle(1500);
		// Replace All leaves only the group's six, and Locations.loc then equals the group's
		// LocationsFileData exactly.
		open("Default Locations", "Load this Group", "Replace All");
		assertEquals(6, m._ls._numberoflocations());
		assertEquals(m._gs._find(43443064, 0).LocationsFileData, locations());
		assertEquals("Default Locations", m._ls._getheadertext());
		m._ls._header.getObject().performLongClick();
		h.idle(1500);
		long id = upload();
		open("Default Locations", "Delete it", "Yes, Delete it");
		assertShown("Deleted");
		assertNull(m._gs._find(43443064, 0));
		h.idle(2000);
		// Deleting an uploaded group also removes its key from the server's store file.
		open(id + " - Shared", "Delete it", "Yes, Delete it");
		waitFor("Deleted");
		assertFalse(onServer(id));
		assertEquals(0, m._gs._groups.getSize());
		assertShown("No Groups");
	}

	@Test
	public void clearsMyLocationsOnlyWhenConfirmed() throws Exception {
		main m = main.mostCurrent;
		h.tap(m._menuicon.getObject());
		h.tap("Clear My Locations");
		h.tap("Cancel");
		assertEquals(6, m._ls._numberoflocations());
		assertNotNull(m._ec._findlocation("default_icons/gps_blue.png"));
		h.tap(m._menuicon.getObject());
		h.tap("Manage Groups");
		h.tap("Clear My Locations");
		h.tap("Remove All");
		assertEquals("", locations());
		assertEquals(0, m._ls._numberoflocations());
		assertNull(m._ec._findlocation("default_icons/gps_blue.png"));
		assertFalse(m._gs._isopen());
	}

	/** Save My Locations with these answers: name, description, then the choice of how to keep it. */
	private void save(String... answers) {
		// Answers fill the name, then the description prompt, each confirmed with "Continue >>"; a
		// third answer is the button tapped on the choice box, after which the loop stops. For
		// example save("Trip", " ") types Trip, continues, types a blank and continues.
		h.tap("Save My Locations");
		for (int i = 0; i < answers.length; i++) {
			if (i == 2) {
				h.tap(answers[2]);
				break;
			}
			h.type(answers[i]);
			h.tap("Continue >>");
		}
	}

	private long upload() throws Exception {
		// Every call adds another group named "Shared"; named returns the first one in the list.
		save("Shared", "Cloud walks", "Upload to Cloud");
		waitFor("Uploaded to Cloud");
		groupsselectorclass._gp_type g = named("Shared");
		assertEquals(1, g.TypeOfGroup);
		return g.Unique_ID;
	}

	private void download(String id) {
		h.tap("Download from Cloud");
		h.type(id);
		h.tap("Download Now");
	}

	/** Taps the group in the list, then the buttons of the boxes that follow. */
	private void open(String group, String... taps) {
		h.tap(group);
		for (String t : taps)
			h.tap(t);
	}

	private groupsselectorclass._gp_type named(String name) {
		// Linear search for the first group whose Name matches exactly; null when none does.
		for (int i = 0; i < main.mostCurrent._gs._groups.getSize(); i++) {
			groupsselectorclass._gp_type g = (groupsselectorclass._gp_type) main.mostCurrent._gs._groups.Get(i);
			if (g.Name.equals(name))
				return g;
		}
		return null;
	}

	private void waitFor(String text) throws InterruptedException {
		// Polls up to 200 times, running the harness 100 ms each (about 20 s), then asserts so a
		// timeout fails naming the text.
		for (int i = 0; i < 200 && h.withText(text).isEmpty(); i++)
			h.run(100);
		assertShown(text);
	}

	private void assertShown(String text) {
		assertFalse("not shown: " + text, h.withText(text).isEmpty());
	}

	private boolean onServer(long id) throws Exception {
		Properties p = new Properties();
		// Loads the server's store as properties and reports whether the id in decimal is one of
		// its keys.
		try (Reader r = Files.newBufferedReader(store)) {
			p.load(r);
		}
		return p.containsKey("" + id);
	}

	private static String groupsFile() throws Exception {
		return Common.File.ReadString(Common.File.getDirInternal(), "Groups.my");
	}

	private static String locations() throws Exception {
		return Common.File.ReadString(Common.File.getDirInternal(), "Locations.loc");
	}
}
