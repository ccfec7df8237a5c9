/*
 * Fetches an OAuth request token off the UI thread while a loading dialog shows, and stores it in
 * TwitterManager for WebLoginPage to exchange later. It then opens the sign-in popup at the
 * authorization URL. On a TwitterException it clears any waiting share and shows a failure toast.
 * In both outcomes this popup's Activity finishes.
 */
package com.obdetix.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.BackgroundThread;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;

import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

/**
 * Popup 6004: asks Twitter for a request token, then opens the sign-in page (60041) at its
 * authorization URL.
 */
public class TwitterLogin extends PopupAction {

	@Override
	public final void init(final Activity activity, Bundle extras) {
		DialogUtil.showLoading(activity, ToastUtils.getString("LOADING"), false);
		BackgroundThread.getInstance().submit(new Runnable() {
			public void run() {
				try {
					// This is a network call, so it runs on BackgroundThread rather than the UI
					// thread.
					final RequestToken token = TwitterManager.getInstance().getTwitter()
							.getOAuthRequestToken(TwitterManager.getCallbackUrl());
					// Stored before the sign-in popup opens, because WebLoginPage reads it to get
					// the access token.
					TwitterManager.getInstance().setRequestToken(token);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.dismissLoading(activity);
							HashMap<String, Serializable> data = new HashMap<String, Serializable>();
							// RequestToken.getAuthorizationURL reads twitter4j's global settings, not
							// the service this session is configured for.
							data.put("authUrl", TwitterManager.getInstance().getTwitter().getConfiguration()
									.getOAuthAuthorizationURL() + "?oauth_token=" + token.getToken());
							PopupActivity.show(60041, data);
							// Finished after 60041 is shown, so the sign-in page replaces this
							// popup.
							activity.finish();
						}
					});
				} catch (TwitterException e) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.dismissLoading(activity);
							// Dropping the share means a later sign-in will not post it.
							TwitterManager.getInstance().setShareInfo(null);
							ToastUtils.showToast(activity, ToastUtils.getString("COM_TWITTER_AUTH_FAIL"), Toast.LENGTH_SHORT);
							activity.finish();
						}
					});
				}
			}
		});
	}

	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {
	}
}
