/*
 * Streams a zip into a directory one entry at a time through a single 4 KB buffer, creating parent
 * directories as needed. Entries written before a failure or a rejected entry stay on disk.
 */
package com.obdetix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the SDK's resource bundle.
 */
public final class ZipUtil {
	/**
	 * Extracts every entry under destDir; false when there is no stream, an entry would leave
	 * destDir, or reading fails.
	 */
	public static boolean unzip(InputStream stream, String destDir) {
		if (stream == null) {
			return false;
		}
		try {
			File root = new File(destDir).getCanonicalFile();
			ZipInputStream zip = new ZipInputStream(stream);
			try {
				ZipEntry entry;
				byte[] buffer = new byte[4096];
				while ((entry = zip.getNextEntry()) != null) {
					File target = new File(root, entry.getName()).getCanonicalFile();
					// Both paths are canonical, so ../ parts and symlinks are resolved before the
					// test; the added separator keeps /data/res2 from passing as inside /data/res.
					if (!target.getPath().startsWith(root.getPath() + File.separator)) {
						return false;
					}
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					target.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(target);
					try {
						int len;
						// read returns -1 at the end of the current entry, not of the whole zip.
						while ((len = zip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						out.close();
					}
				}
			} finally {
				zip.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
