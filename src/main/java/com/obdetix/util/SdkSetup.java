/*
 * Extracts the bundled jars only when no downloaded zip name is stored and the assets root lists
 * ksgamesdk.zip; the && means the assets are listed only in the first case. An IOException is
 * printed, not thrown.
 */
package com.obdetix.util;

import android.content.Context;

import com.obdetix.download.ZipInitializer;
import com.obdetix.sdk.utils.DexPreference;

import java.io.IOException;
import java.util.Arrays;

/**
 * First step of every start: until a resource bundle has been downloaded, the bundle that ships
 * with the game (assets/ksgamesdk.zip, when the game has one) is unpacked and its jars installed.
 */
public final class SdkSetup {
	public static void setup(Context context) {
		try {
			if (InputValidator.isWhitespaceOnly(DexPreference.getZipFileName())
					&& Arrays.asList(context.getAssets().list("")).contains("ksgamesdk.zip")) {
				ZipInitializer.extractJars();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
