/*
 * Static holder for the game's current Activity. getCurrentContext returns its application
 * Context, or null before any Activity is set, and isDebug reads the debuggable flag from that
 * Context's ApplicationInfo.
 */
package com.obdetix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The game's Activity as last handed to CoreDispatcher.invoke. Popups start from it and the SDK's
 * preferences, files and manifest settings are read through it.
 */
public final class Session {
	private static Activity currentActivity = null;

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static Context getCurrentContext() {
		return currentActivity == null ? null : currentActivity.getApplicationContext();
	}

	/**
	 * True when the game is built debuggable.
	 */
	public static boolean isDebug() {
		Context context = getCurrentContext();
		// With no Activity set yet this is false, even for a debuggable build.
		return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
