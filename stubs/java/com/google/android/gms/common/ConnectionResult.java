/*
 * Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult), not the
 * real library. An error code; the stand-in never offers a resolution.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return false;
	}

	public PendingIntent getResolution() {
		return null;
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
