/*
 * Shows Twitter's authorization page in a WebView and intercepts the redirect to the configured
 * callback URL to read its oauth_verifier. The verifier and the request token saved by
 * TwitterLogin are exchanged for an access token on BackgroundThread, and the outcome is handled
 * back on the UI thread. A stored share is then posted through ShareHelper; otherwise
 * LoginLauncher starts the passport login with the token and secret.
 */
package com.obdetix.twitter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obdetix.auth.launch.LoginLauncher;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.BackgroundThread;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Popup 60041: Twitter's sign-in page. When it redirects to the callback URL with a verifier, the
 * access token is fetched; then a waiting share is posted, or else the player is logged in to the
 * passport with the token.
 */
public class WebLoginPage extends PopupAction {
	/**
	 * Kept from init so callbacks posted later can run on its UI thread and finish it.
	 */
	private Activity activity;

	@Override
	public final void init(Activity activity, Bundle extras) {
		this.activity = activity;
		PassportApi.AccountView view = new PassportApi.AccountView();
		view.activity = activity;
		activity.setContentView(view.createLayout());
		WebView webView = view.getWebView();
		UrlParser.setupWebView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL starting with the callback URL counts, so extra query parameters still
				// match. Returning true keeps the WebView from loading the callback URL.
				if (!TextUtils.isEmpty(TwitterManager.getCallbackUrl()) && url.startsWith(TwitterManager.getCallbackUrl())) {
					onCallback(Uri.parse(url).getQueryParameter("oauth_verifier"));
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(extras.getString("authUrl"));
	}

	private void onCallback(final String verifier) {
		// A missing or empty verifier fails at once, with no network call.
		if (TextUtils.isEmpty(verifier)) {
			fail();
			return;
		}
		BackgroundThread.getInstance().submit(new Runnable() {
			public void run() {
				try {
					TwitterManager manager = TwitterManager.getInstance();
					// Needs the request token TwitterLogin stored. This exchange is a network
					// call, so it runs off the UI thread.
					final AccessToken token = manager.getTwitter().getOAuthAccessToken(manager.getRequestToken(), verifier);
					manager.setAccessToken(token);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							signedIn(token);
						}
					});
				} catch (TwitterException e) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							fail();
						}
					});
				}
			}
		});
	}

	private void signedIn(AccessToken token) {
		HashMap<String, Object> shareInfo = TwitterManager.getInstance().getShareInfo();
		if (shareInfo != null) {
			// Cleared before sharing so the same share cannot be posted twice.
			TwitterManager.getInstance().setShareInfo(null);
			ShareHelper.shareContent(shareInfo);
			activity.finish();
		} else {
			// Unlike the share branch, this branch does not finish the popup here.
			LoginLauncher.launch(activity, "twitter", token.getToken(), token.getTokenSecret(), "");
		}
	}

	private void fail() {
		// A share waits only for this sign-in; a later login must not post it.
		TwitterManager.getInstance().setShareInfo(null);
		ToastUtils.showToast(activity, ToastUtils.getString("COM_TWITTER_AUTH_FAIL"), Toast.LENGTH_SHORT);
		activity.finish();
	}

	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {
	}
}
