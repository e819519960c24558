// Stand-in for the B4A runtime: the File keywords on the app's folders (DirAssets reads the APK's assets),
// with the stream, text reader and text writer objects.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public static String getDirDefaultExternal() {
		java.io.File f = BA.applicationContext.getExternalFilesDir(null);
		return f == null ? getDirInternal() : f.toString();
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	public static boolean Exists(String dir, String fileName) {
		if (dir.equals(ASSETS)) {
			try {
				BA.applicationContext.getAssets().open(fileName).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	/** The names in the folder, sorted. */
	public static List ListFiles(String dir) {
		List l = new List();
		l.Initialize();
		// For DirAssets, "AssetsDir" names no real folder, so the list comes back empty; B4A's
		// ListFiles lists the APK's assets there.
		String[] names = new java.io.File(dir).list();
		if (names != null) {
			Arrays.sort(names);
			for (String n : names)
				l.Add(n);
		}
		return l;
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		if (dir.equals(ASSETS))
			w.setObject(BA.applicationContext.getAssets().open(fileName));
		else
			w.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws FileNotFoundException {
		if (dir.equals(ASSETS))
			throw new FileNotFoundException("Assets folder is read only.");
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		InputStream in = OpenInput(dir, fileName).getObject();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		OutputStream out = OpenOutput(dir, fileName, false).getObject();
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
		InputStream in = OpenInput(dir1, file1).getObject();
		OutputStream out = OpenOutput(dir2, file2, false).getObject();
		try {
			in.transferTo(out);
		} finally {
			in.close();
			out.close();
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		/** The next line, or null at the end. */
		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
