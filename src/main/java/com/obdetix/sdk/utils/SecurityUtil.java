/*
 * Hashes a file's contents with commons-codec's DigestUtils. The stream is closed in finally
 * whether or not hashing succeeds.
 */
package com.obdetix.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Checksums of downloaded files.
 */
public final class SecurityUtil {
	/**
	 * The file's MD5 in lower-case hex, or "" when it cannot be read.
	 */
	public static String getFileMD5(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				return DigestUtils.md5Hex(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// FileNotFoundException is an IOException, so a missing file also lands here.
			return "";
		}
	}
}
