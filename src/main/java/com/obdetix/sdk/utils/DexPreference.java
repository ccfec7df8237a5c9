/*
 * Stores a single file name in the private "dexpreference" SharedPreferences. An Activity must
 * already be set in Session, because prefs() dereferences its context.
 */
package com.obdetix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdetix.sdk.Session;

/**
 * Remembers which downloaded resource bundle is in place, across starts.
 */
public final class DexPreference {
	private static SharedPreferences prefs() {
		return Session.getCurrentContext().getSharedPreferences("dexpreference", Context.MODE_PRIVATE);
	}

	public static String getZipFileName() {
		return prefs().getString("zipFileName", "");
	}

	public static void setZipFileName(String zipFileName) {
		// commit writes synchronously, so the name is on disk when this returns.
		prefs().edit().putString("zipFileName", zipFileName).commit();
	}
}
