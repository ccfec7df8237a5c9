/*
 * Maps the SDK's configured UI type to a base color, parsing hex strings held in public static
 * fields into Android color ints on each call.
 */
package com.obdetix.resource;

import android.graphics.Color;

import com.obdetix.SdkConfig;

public class KSColor {

	public static String DIALOG_TRANSPARENT_BLACK = "#99000000";

	public static String UI_TYPE_BASIC_WHITE = "#F3F4F6";
	public static String UI_TYPE_BASIC_BLACK = "#31313c";
	public static String UI_TYPE_BASIC_RED = "#f75b49";
	public static String UI_TYPE_BASIC_BLUE = "#058794";

	public static int getBasicColor() {
		int color;
		// Types 1 to 4 select white, black, blue and red, and any other value falls back to white,
		// so the method always returns a parsed color.
		switch (SdkConfig.getUiType()) {
		case 1:
			color = Color.parseColor(UI_TYPE_BASIC_WHITE);
			break;
		case 2:
			color = Color.parseColor(UI_TYPE_BASIC_BLACK);
			break;
		case 3:
			color = Color.parseColor(UI_TYPE_BASIC_BLUE);
			break;
		case 4:
			color = Color.parseColor(UI_TYPE_BASIC_RED);
			break;
		default:
			color = Color.parseColor(UI_TYPE_BASIC_WHITE);
		}
		return color;
	}

}
