/*
 * Stand-in for Google Play services (com.google.android.gms.auth.GoogleAuthUtil), not the real
 * library.
 *
 * getToken returns a token only for the account set by GoogleApiClient.setSignedInAccount;
 * for any other account (or null) it throws GoogleAuthException. The scope is not checked.
 * Token format, so a server stand-in can tell whose token it is:
 *   "g." + Base64url(accountName as UTF-8, no padding) + "." + 32 random lowercase hex digits
 * e.g. "g.dXNlckBleGFtcGxlLmNvbQ.3f9a...". Each call makes a new token.
 * setTokensRefused(true) plays a player who refuses the game access: getToken then throws.
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

public final class GoogleAuthUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	private static volatile boolean refused = false;

	private GoogleAuthUtil() {
	}

	public static void setTokensRefused(boolean refuse) {
		refused = refuse;
	}

	public static String getToken(Context context, String accountName, String scope)
			throws IOException, GoogleAuthException {
		String signedIn = GoogleApiClient.getSignedInAccountName();
		if (refused || accountName == null || !accountName.equals(signedIn)) {
			throw new GoogleAuthException("account is not signed in: " + accountName);
		}
		byte[] random = new byte[16];
		RANDOM.nextBytes(random);
		StringBuilder hex = new StringBuilder();
		for (byte b : random) {
			hex.append(String.format("%02x", b & 0xff));
		}
		String name = Base64.getUrlEncoder().withoutPadding()
				.encodeToString(accountName.getBytes(StandardCharsets.UTF_8));
		return "g." + name + "." + hex;
	}
}
