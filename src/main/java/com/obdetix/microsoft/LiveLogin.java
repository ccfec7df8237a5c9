/*
 * Shows the Microsoft account sign-in inside the SDK's popup. login opens popup 6006, and init
 * fills it. The sign-in URL is built from the configured server and client id, and an AccountView
 * layout supplies the WebView that loads it. A WebViewClient watches every navigation. When one
 * reaches the desktop redirect address, it reads the token from the fragment and either starts the
 * passport login or shows a failure toast and closes the popup.
 */
package com.obdetix.microsoft;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obdetix.SdkConfig;
import com.obdetix.auth.launch.LoginLauncher;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

import java.net.URLEncoder;

/**
 * Popup 6006, the Hotmail sign-in: Microsoft's web sign-in page over the login popup. Its redirect
 * to the desktop redirect URL carries the access token in the fragment, which logs the player in
 * to the passport as "Hotmail". Settings (the game's manifest meta-data):
 * com.obdetix.config.live.server, the sign-in service's base URL (Microsoft's when absent), and
 * com.obdetix.config.live.clientId, the game's client id there.
 */
public class LiveLogin extends PopupAction {
	/**
	 * Used whenever the server meta-data is missing or empty.
	 */
	private static final String DEFAULT_SERVER = "https://login.live.com";

	public static void login() {
		// Popup 6006 is opened with no extras; the popup's init method does all the setup.
		PopupActivity.show(6006, null);
	}

	@Override
	public final void init(final Activity activity, Bundle extras) {
		String server = CommonUtil.getMetaData("com.obdetix.config.live.server");
		if (TextUtils.isEmpty(server)) {
			server = DEFAULT_SERVER;
		}
		// The redirect must be built from the same server as the sign-in URL, because navigations
		// are matched against it by prefix.
		final String redirectUri = server + "/oauth20_desktop.srf";
		String clientId = CommonUtil.getMetaData("com.obdetix.config.live.clientId");
		String signInUrl;
		try {
			// When no client id is configured, the SDK's app id is sent in its place. Both the id
			// and the redirect address are URL-encoded in UTF-8.
			signInUrl = server + "/oauth20_authorize.srf?client_id=" + URLEncoder.encode(TextUtils.isEmpty(clientId) ? SdkConfig.getAppId() : clientId, "UTF-8")
					+ "&scope=wl.signin%20wl.basic&response_type=token&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return;
		}
		PassportApi.AccountView view = new PassportApi.AccountView();
		// The Activity is set before createLayout is called, so the layout is built against this
		// popup.
		view.activity = activity;
		activity.setContentView(view.createLayout());
		WebView webView = view.getWebView();
		// UrlParser prepares the WebView before the client and page are set.
		UrlParser.setupWebView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(redirectUri)) {
					// Navigations that do not start with the redirect address load normally inside
					// the WebView.
					return false;
				}
				// The fragment is parsed as a query string. For example,
				// "#access_token=abc&token_type=bearer" gives "abc". With no fragment the parsed
				// text is "?null", so no token is found and the failure path runs.
				String token = Uri.parse("?" + Uri.parse(url).getEncodedFragment()).getQueryParameter("access_token");
				if (TextUtils.isEmpty(token)) {
					ToastUtils.showToast(activity, ToastUtils.getString("COM_MICROSOFT_AUTH_FAIL"), Toast.LENGTH_SHORT);
					activity.finish();
				} else {
					// A successful sign-in hands the token to LoginLauncher under the account type
					// "Hotmail", with the other two fields empty.
					LoginLauncher.launch(activity, "Hotmail", token, "", "");
				}
				// Returning true stops the WebView from loading the redirect page itself in both
				// cases.
				return true;
			}
		});
		webView.loadUrl(signInUrl);
	}

	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {
	}
}
