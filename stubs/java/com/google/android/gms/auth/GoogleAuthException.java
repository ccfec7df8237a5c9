/*
 * Stand-in for Google Play services (com.google.android.gms.auth.GoogleAuthException), not the
 * real library. Thrown by GoogleAuthUtil.getToken for an account that is not signed in.
 */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
	public GoogleAuthException(String message) {
		super(message);
	}
}
