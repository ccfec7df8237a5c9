/*
 * Shows connentPhone.html and lets callers drive its phone-number, resend and countdown controls
 * through JavaScript calls built by UrlParser.buildCall. Every setter passes the current
 * pageLoaded flag to callJs. That flag turns true only in onPageFinished, so setters that run
 * before the page has loaded pass false. Custom-scheme navigations are handed to connectCallback,
 * which setConnectCallback has to supply before the page raises one.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.page.PhoneLoginHandler;
import com.obdetix.util.UrlParser;

public class ConnectPhonePage extends PassportApi.AccountView {
	private boolean pageLoaded;
	private Activity hostActivity;
	private WebView webView;
	private PhoneLoginHandler.JsBridge connectCallback;

	public ConnectPhonePage(Activity activity) {
		this.pageLoaded = false;
		if (activity == null) {
			Logger.error(
					ConnectPhonePage.class.getSimpleName(),
					"InitView", "Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
			UrlParser.loadUrl(this.hostActivity, this.webView,
					"/connentPhone.html", new UrlParser.PageListener() {

						@Override
						public void onPageFinished(WebView view, String url) {
							pageLoaded = true;
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							if (url.indexOf("kingsoft://") >= 0) {
								connectCallback.dispatch(url);
								return true;
							} else
								return false;
						}
					});
		}
	}

	public final void setConnectCallback(PhoneLoginHandler.JsBridge webMethod) {
		this.connectCallback = webMethod;
	}

	public final void showPhoneNumber(String text) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setPhoneNumber", text));
	}

	public final void setReSendText(String text) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setReSendText", text));
	}

	public final void setReSendDelay(boolean enable) {
		// The boolean goes to buildCall unchanged, while setCountdown passes only strings.
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setReSendDelay", enable));
	}

	public final void setCountdown(String second, String unitText,
			String reSendText) {
		// The three strings go as one array argument in this order: seconds, unit text, resend
		// text, e.g. "60", "s", "Resend".
		String[] data = new String[] { second, unitText, reSendText };
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setCountdown", data));
	}

	public final void setOnLockPhoneNumber(boolean enable) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setOnLockPhoneNumber", enable));
	}
}
