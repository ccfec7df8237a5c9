/*
 * Builds a StatusUpdate on the UI thread from the popup extras, posts it on BackgroundThread with
 * the shared Twitter client, and reports back on the UI thread. An image share whose file is
 * missing only shows a toast and finishes, with no game callback. Otherwise the callback data
 * always carries a code and an extra.
 */
package com.obdetix.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdetix.CallbackDispatcher;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.BackgroundThread;
import com.obdetix.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

/**
 * Popup 6005: posts the share as a status of the signed-in player, the image for shareType
 * "image", else the name, description and link as text. The result reaches the game as callback
 * 12 or 13 with the channel.
 */
public class TwitterShare extends PopupAction {

	@Override
	public final void init(final Activity activity, Bundle extras) {
		final StatusUpdate update = new StatusUpdate(join(extras.getString("shareName"),
				extras.getString("shareDescription"), extras.getString("shareLink")));
		if ("image".equals(extras.getString("shareType"))) {
			String path = extras.getString("imageUrl");
			File file = new File(TextUtils.isEmpty(path) ? "" : path);
			if (!file.exists()) {
				Toast.makeText(activity, ToastUtils.getString("FILE") + path + ToastUtils.getString("NO_EXIST"),
						Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
			update.media(file);
		}
		BackgroundThread.getInstance().submit(new Runnable() {
			public void run() {
				final HashMap<String, String> callbackData = new HashMap<String, String>();
				// Default extra naming the channel; a failure replaces it with the exception
				// message.
				callbackData.put("extra", "{\"channel\":\"twitter\"}");
				try {
					TwitterManager.getInstance().getTwitter().updateStatus(update);
					callbackData.put("code", "1");
				} catch (TwitterException e) {
					callbackData.put("code", "-1");
					callbackData.put("extra", e.getMessage());
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Code "1" gives callback 12; anything else gives 13.
						CallbackDispatcher.setCallback("1".equals(callbackData.get("code")) ? 12 : 13, callbackData);
						CallbackDispatcher.dispatchCallback();
						// The popup closes only after the callback has been dispatched.
						activity.finish();
					}
				});
			}
		});
	}

	/**
	 * Joins the non-empty parts with single spaces and also drops the literal text "null"; for
	 * example, ("Game", null, "link") gives "Game link".
	 */
	private static String join(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (!TextUtils.isEmpty(part) && !"null".equals(part)) {
				text.append(text.length() > 0 ? " " : "").append(part);
			}
		}
		return text.toString();
	}

	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {
	}
}
