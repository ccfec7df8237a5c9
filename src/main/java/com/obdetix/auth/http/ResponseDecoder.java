/*
 * Decodes a response body in the named charset, falling back to the platform default when that
 * charset is unsupported.
 */
package com.obdetix.auth.http;

import java.io.UnsupportedEncodingException;

/**
 * Turns a response body into text.
 */
public final class ResponseDecoder {
	public static String decode(byte[] body, String charset) {
		try {
			return new String(body, charset);
		} catch (UnsupportedEncodingException e) {
			return new String(body);
		}
	}
}
