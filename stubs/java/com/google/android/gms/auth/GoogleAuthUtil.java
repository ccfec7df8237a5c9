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
 * setConsentNeeded(true) plays an account that has not yet agreed to the scope: getToken then
 * throws UserRecoverableAuthException whose Intent (action
 * "com.google.android.gms.standin.CONSENT") is the consent screen, to be started for a result;
 * the run or test sets it back to false as the player agrees, before it gives that result back.
 */
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

public final class GoogleAuthUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	private static volatile boolean refused = false;
	private static volatile boolean consentNeeded = false;

	private GoogleAuthUtil() {
	}

	public static void setTokensRefused(boolean refuse) {
		refused = refuse;
	}

	public static void setConsentNeeded(boolean needed) {
		consentNeeded = needed;
	}

	/**
	 * Play services throws IllegalStateException when called on the main thread and fetches the
	 * token from Google; this runs on any thread, ignores context and builds the token locally.
	 */
	public static String getToken(Context context, String accountName, String scope)
			throws IOException, GoogleAuthException {
		String signedIn = GoogleApiClient.getSignedInAccountName();
		if (refused || accountName == null || !accountName.equals(signedIn)) {
			throw new GoogleAuthException("account is not signed in: " + accountName);
		}
		if (consentNeeded) {
			throw new UserRecoverableAuthException("consent needed for " + scope, new Intent("com.google.android.gms.standin.CONSENT"));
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
