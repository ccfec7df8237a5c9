/*
 * Stand-in for the Facebook SDK (com.facebook.AccessToken), not the real SDK.
 * Holds the token string that a login result Intent carried in its "access_token" extra.
 * The current token is set by a successful login and cleared by LoginManager.logOut().
 */
package com.facebook;

public final class AccessToken {
	private static AccessToken currentAccessToken;

	private final String token;

	/**
	 * Only the token; the real constructor also takes app and user ids.
	 */
	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}
}
