/*
 * Stand-in for the Facebook SDK (com.facebook.login.LoginResult), not the real SDK.
 * What a successful stand-in login hands to FacebookCallback.onSuccess.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The real LoginResult also holds granted and denied permissions.
 */
public final class LoginResult {
	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}
