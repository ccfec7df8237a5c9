/*
 * Keeps one JSON object as UTF-8 text in a fixed file under external storage: save overwrites the
 * whole file and getValue parses it again on each call. Both print I/O and parse errors instead of
 * throwing, so a failed save is silent to the caller.
 */
package com.quickaccount.backup.store;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the guest identifier in a file on shared storage, so that a reinstalled game logs in as
 * the same guest.
 */
public final class QuickAccountStore {
	private static File file() {
		return new File(Environment.getExternalStorageDirectory(), ".obdetix/quickaccount.json");
	}

	public static void save(JSONObject data) {
		File file = file();
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(data.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The saved value, or "" when nothing is saved under that key.
	 */
	public static String getValue(String key) {
		File file = file();
		if (!file.exists()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				// A single read may return fewer bytes than asked, so the loop fills the buffer
				// sized from the file length until it is full or the file ends.
				byte[] bytes = new byte[(int) file.length()];
				int read = 0;
				while (read < bytes.length) {
					int len = in.read(bytes, read, bytes.length - read);
					if (len < 0) {
						break;
					}
					read += len;
				}
				// optString also gives a non-string value in its string form.
				return new JSONObject(new String(bytes, 0, read, "UTF-8")).optString(key);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
