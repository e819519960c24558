// Stand-in for the Archiver library: unzips a zip file into a folder (java.util.zip).
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiverForB4A {
	/** Extracts every entry of dir/zipFile under targetDir; returns the number of files written. */
	public int UnZip(BA ba, String dir, String zipFile, String targetDir, String eventName) throws IOException {
		int count = 0;
		File target = new File(targetDir);
		ZipInputStream zin = new ZipInputStream(new FileInputStream(new File(dir, zipFile)));
		try {
			ZipEntry e;
			while ((e = zin.getNextEntry()) != null) {
				File f = new File(target, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				try {
					zin.transferTo(out);
				} finally {
					out.close();
				}
				count++;
			}
		} finally {
			zin.close();
		}
		return count;
	}
}
