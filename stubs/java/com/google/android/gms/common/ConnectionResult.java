/*
 * Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult), not the
 * real library. An error code, and the resolution the player can go through, if any.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final PendingIntent resolution;

	public ConnectionResult(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Play services also requires a non-zero error code here; this checks only the resolution.
	 */
	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
