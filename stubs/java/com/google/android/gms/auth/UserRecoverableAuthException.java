/*
 * Stand-in for Google Play services (com.google.android.gms.auth.UserRecoverableAuthException),
 * not the real library. Carries the Intent that would let the user fix the problem; the stand-in
 * GoogleAuthUtil throws it while GoogleAuthUtil.setConsentNeeded(true) holds.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
	private final Intent intent;

	public UserRecoverableAuthException(String message, Intent intent) {
		super(message);
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent == null ? null : new Intent(intent);
	}
}
