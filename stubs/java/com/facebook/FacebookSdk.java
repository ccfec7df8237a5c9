/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookSdk), not the real SDK.
 * sdkInitialize only remembers the application context; nothing is contacted.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context applicationContext;

	private FacebookSdk() {
	}

	public static void sdkInitialize(Context context) {
		applicationContext = context;
	}

	/**
	 * Null before sdkInitialize; the real SDK throws there.
	 */
	public static Context getApplicationContext() {
		return applicationContext;
	}
}
