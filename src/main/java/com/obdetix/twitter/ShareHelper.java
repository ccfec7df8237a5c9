/*
 * Static entry points that open Twitter popups through PopupActivity.show. Login opens the sign-in
 * popup with no data, and isLoggedIn checks whether TwitterManager holds an access token.
 */
package com.obdetix.twitter;

import com.obdetix.ui.PopupActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Starts the Twitter sign-in (popup 6004) and the share popup (6005).
 */
public final class ShareHelper {
	public static void login() {
		PopupActivity.show(6004, null);
	}

	public static boolean isLoggedIn() {
		return TwitterManager.getInstance().getAccessToken() != null;
	}

	/**
	 * Hands the game's share settings (shareType, imageUrl, shareLink, shareName,
	 * shareDescription) to the share popup.
	 */
	public static void shareContent(HashMap<String, Object> cpInfo) {
		HashMap<String, Serializable> data = new HashMap<String, Serializable>();
		for (String key : new String[] { "shareType", "imageUrl", "shareLink", "shareName", "shareDescription" }) {
			// Absent or null keys are skipped. Every present value is converted with
			// String.valueOf, so the popup receives only Serializable strings.
			if (cpInfo.get(key) != null) {
				data.put(key, String.valueOf(cpInfo.get(key)));
			}
		}
		PopupActivity.show(6005, data);
	}
}
