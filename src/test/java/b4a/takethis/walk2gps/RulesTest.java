/*
 * Checks the app's helpers directly: coordinate parsing in resolvelatlon, loading and saving
 * Locations.loc, group line encoding and decoding, unique ids, file name splitting, web escaping
 * and extracting a body from an HTTP reply. Tests that use main.processBA or the app's files start
 * main first with startApp, which points both services at port 9 on the loopback address; the
 * others build apicommsclass or groupsselectorclass directly, calling _class_globals on
 * apicommsclass first. @After clears the three system properties.
 */
package b4a.takethis.walk2gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules and error paths the jobs rest on: coordinate reading, the files' line formats, ids, names, replies. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@After
	public void clearProperties() {
		System.clearProperty("walk2gps.api.address");
		System.clearProperty("walk2gps.api.port");
		System.clearProperty("walk2gps.declination.url");
	}

	/** Starts main with both servers pointed at a closed local port. */
	private static main startApp() throws Exception {
		System.setProperty("walk2gps.api.address", "127.0.0.1/walk2gps/wv.php");
		System.setProperty("walk2gps.api.port", "9");
		System.setProperty("walk2gps.declination.url", "http://127.0.0.1:9/calc?lat1={lat}&lon1={lon}&resultFormat=xml");
		new AppHarness().start(true, true);
		return main.mostCurrent;
	}

	private static void assertLatLon(String in, double lat, double lon) throws Exception {
		// Parses the text, then checks IsValid and both values to within 1e-6, naming the input on
		// failure.
		resolvelatlon._coordinate_type c = resolvelatlon._readlatlon(main.processBA, in);
		assertTrue(in, c.IsValid);
		assertEquals(in, lat, c.Latitude, 1e-6);
		assertEquals(in, lon, c.Longitude, 1e-6);
	}

	@Test
	public void readLatLonFormsAndInvalidInput() throws Exception {
		startApp();
		assertLatLon("Lat: -31.95 Lon: 115.86", -31.95, 115.86);
		// labelled on lines: the longitude ends at its line break
		assertLatLon("Latitude: -31.95\nLongitude: 115.86\nPerth", -31.95, 115.86);
		// hemisphere letters: S and W make the value negative
		assertLatLon("31°57'S 115°51'E", -31.95, 115.85);
		assertLatLon("33.87 N 151.21 W", 33.87, -151.21);
		assertLatLon("-31.9523, 115.8613", -31.9523, 115.8613);
		assertLatLon("-31.9523 115.8613\nok", -31.9523, 115.8613);
		// seconds with ", with ″ (and ′ minutes), and with a doubled apostrophe
		assertLatLon("31°57'08\"S 115°51'41\"E", -31.952222, 115.861389);
		assertLatLon("31°57′08″S 115°51′41″E", -31.952222, 115.861389);
		assertLatLon("31°57'08''S 115°51'41''E", -31.952222, 115.861389);
		// Refused are empty text, latitude 95 and longitude 181 out of range, a zero latitude,
		// text with no numbers, and Lon given before Lat.
		for (String bad : new String[] {"", "95, 115", "-31.95, 181", "0, 115", "hello world",
				"Lon: 115.86 Lat: -31.95"})
			assertFalse(bad, resolvelatlon._readlatlon(main.processBA, bad).IsValid);
	}

	@Test
	public void locationsFileSaveLoadSkipsBadLinesAndField7DecidesCompass() throws Exception {
		main m = startApp();
		String dir = Common.File.getDirInternal();
		// Four lines: a valid one whose description holds an escaped line break, one with a
		// non-numeric id, one with ".0" numbers and false, and one with " True " padded and
		// capitalised.
		Common.File.WriteString(dir, "Locations.loc",
				"12345678,default_icons/gps_blue.png,Home,1634023058546,-31.9523,115.8613,line one{~crlf~}line two,true,*eol*\n"
						+ "abc,default_icons/gps_green.png,Bad,1634023058546,-31,115,,true,*eol*\n"
						+ "23456789.0,default_icons/gps_red.png,Park,1634023166095.0,-12.0,130.0,,false,*eol*\n"
						+ "34567890,default_icons/gps_orange.png,Shop,1634023262447,-33.8688,151.2093,, True ,*eol*\n");
		m._ls._loadalllocations();
		// Only the "abc" id line is skipped, leaving 3.
		assertEquals(3, m._ls._numberoflocations());
		assertNull(m._ls._find("default_icons/gps_green.png"));
		assertEquals("line one\nline two", m._ls._find("default_icons/gps_blue.png").Description);
		// _ec finds the locations whose eighth field reads as true, " True " included, and not the
		// false one.
		assertNotNull(m._ec._findlocation("default_icons/gps_blue.png"));
		assertNull(m._ec._findlocation("default_icons/gps_red.png"));
		assertNotNull(m._ec._findlocation("default_icons/gps_orange.png"));
		// Saving rewrites whole numbers without ".0" (23456789.0 to 23456789, -12.0 to -12),
		// normalises " True " to true and keeps {~crlf~} escaped.
		m._ls._savealllocations();
		assertEquals("12345678,default_icons/gps_blue.png,Home,1634023058546,-31.9523,115.8613,line one{~crlf~}line two,true,*eol*\n"
				+ "23456789,default_icons/gps_red.png,Park,1634023166095,-12,130,,false,*eol*\n"
				+ "34567890,default_icons/gps_orange.png,Shop,1634023262447,-33.8688,151.2093,,true,*eol*\n",
				Common.File.ReadString(dir, "Locations.loc"));
	}

	@Test
	public void groupLineRoundTripAndBadLines() throws Exception {
		groupsselectorclass gs = new groupsselectorclass();
		groupsselectorclass._gp_type g = new groupsselectorclass._gp_type();
		g.Initialize();
		g.Unique_ID = 43443064;
		g.Name = "Perth, WA";
		g.Description = "Parks, beaches\nand more";
		g.CreationDT = 1634023058546L;
		g.TypeOfGroup = 2;
		g.LocationsFileData = "1,a.png,A,5,-31.9,115.8,,true,*eol*\n2,b.png,B,6,-12,130,,false,*eol*";
		// The line is id, name, description, time, type, locations data and *eol*; commas inside
		// fields become {~comma~} and line breaks {~crlf~}, inside the nested location lines too.
		String line = gs._encodegroupdata(g);
		assertEquals("43443064,Perth{~comma~} WA,Parks{~comma~} beaches{~crlf~}and more,1634023058546,2,"
				+ "1{~comma~}a.png{~comma~}A{~comma~}5{~comma~}-31.9{~comma~}115.8{~comma~}{~comma~}true{~comma~}*eol*{~crlf~}"
				+ "2{~comma~}b.png{~comma~}B{~comma~}6{~comma~}-12{~comma~}130{~comma~}{~comma~}false{~comma~}*eol*,*eol*", line);
		groupsselectorclass._gp_type d = gs._decodegroupdata(line);
		assertEquals(g.Unique_ID, d.Unique_ID);
		assertEquals(g.Name, d.Name);
		assertEquals(g.Description, d.Description);
		assertEquals(g.CreationDT, d.CreationDT);
		assertEquals(g.TypeOfGroup, d.TypeOfGroup);
		assertEquals(g.LocationsFileData, d.LocationsFileData);
		// Decoding returns null for an unescaped extra comma, a last field other than *eol*, and a
		// non-numeric id.
		assertNull(gs._decodegroupdata("43443064,Perth,WA,x,1634023058546,2,data,*eol*"));
		assertNull(gs._decodegroupdata("43443064,Perth,x,1634023058546,2,data,end"));
		assertNull(gs._decodegroupdata("g43443064,Perth,x,1634023058546,2,data,*eol*"));
	}

	// the stand-in clock is made virtual here, so the ids can be drawn at a chosen time of day
	@Test
	@Config(instrumentedPackages = "anywheresoftware.b4a.keywords")
	public void uniqueIdsFileNamesAndWebEscaping() throws Exception {
		// at 85000000 ms into a 99999999 ms cycle the sum once began "40", leaving 7 digits
		for (long t : new long[] {1700000000000L, 99999999L * 17000 + 85000000}) {
			android.os.SystemClock.setCurrentTimeMillis(t);
			for (int i = 0; i < 50; i++) {
				// Every id across 50 draws at each time must have exactly 8 digits.
				long id = extras._getnewuniqueid(null);
				assertTrue(t + ": " + id, id >= 10000000 && id <= 99999999);
			}
		}
		// Name and extension follow the last '/'; _filenameonly drops only the last extension and
		// gives "" when there is no dot.
		assertEquals("a.txt", extras._filenameandext(null, "dir/a.txt"));
		assertEquals("a.txt", extras._filenameandext(null, "a.txt"));
		assertEquals("", extras._filenameandext(null, ""));
		assertEquals("a", extras._filenameonly(null, "dir/a.txt"));
		assertEquals("a.tar", extras._filenameonly(null, "a.tar.gz"));
		assertEquals("", extras._filenameonly(null, "readme"));
		assertEquals("/sdcard", extras._filepathonly(null, "/sdcard/x.txt"));
		assertEquals("", extras._filepathonly(null, "x.txt"));
		// The extension is what follows the last dot, "" when the dot ends the name or lies only
		// in the directory part.
		assertEquals("gz", extras._fileextensiononly(null, "a.tar.gz"));
		assertEquals("", extras._fileextensiononly(null, "name."));
		assertEquals("", extras._fileextensiononly(null, "dir.d/readme"));
		apicommsclass api = new apicommsclass();
		api._class_globals();
		// Both escape functions agree: letters and digits pass, everything else becomes %XX of its
		// UTF-8 bytes, so a space is %20 and é is %C3%A9.
		for (String[] c : new String[][] {{"", ""}, {"Ab9", "Ab9"}, {"a, b", "a%2C%20b"}, {"x=1&y\n\u00e9", "x%3D1%26y%0A%C3%A9"}}) {
			assertEquals(c[1], extras._fixchrsforwebline(null, c[0]));
			assertEquals(c[1], api._fixchrsforwebline(c[0]));
		}
	}

	@Test
	public void replyBodyPlainChunkedAndBad() throws Exception {
		apicommsclass api = new apicommsclass();
		api._class_globals();
		String ok = "HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n\r\n";
		String ch = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n";
		// A plain body is returned as it stands after the blank line ending the headers.
		assertEquals("=12345\r\nchunked", api._extract_responsedata(ok + "=12345\r\nchunked"));
		// a chunk may hold a line break; sizes are hex (0x10 = 16)
		assertEquals("=abcdef\r\ngh0123456789abcdef", api._extract_responsedata(ch + "5\r\n=abcd\r\n6\r\nef\r\ngh\r\n10\r\n0123456789abcdef\r\n0\r\n\r\n"));
		// A size that is not hex, a missing final zero chunk, headers with no blank line after
		// them, and empty input all give "".
		assertEquals("", api._extract_responsedata(ch + "5x\r\n=abcd\r\n0\r\n\r\n"));
		assertEquals("", api._extract_responsedata(ch + "5\r\n=abcd\r\n"));
		assertEquals("", api._extract_responsedata("HTTP/1.1 200 OK\r\n=abcd"));
		assertEquals("", api._extract_responsedata(""));
	}
}
