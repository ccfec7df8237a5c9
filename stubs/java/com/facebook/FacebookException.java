/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookException), not the real SDK.
 * Carries the "error" extra of a login or share result (see CallbackManager).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
