/*
 * Cuts the query off first, then keeps what follows the last slash; a URL ending in a slash gives
 * an empty name.
 */
package com.obdetix.util;

/**
 * File names of download URLs.
 */
public final class FileNameUtil {
	/**
	 * "http://host/res/sdk_2.2.0.zip?t=1" gives "sdk_2.2.0.zip".
	 */
	public static String getFileName(String url) {
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
