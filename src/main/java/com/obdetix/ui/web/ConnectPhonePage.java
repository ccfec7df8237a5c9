package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.page.PhoneLoginHandler;
import com.obdetix.util.UrlParser;

/**
 * Phone binding page. It loads connentPhone.html in the constructor, so setConnectCallback should
 * follow construction right away.
 */
public class ConnectPhonePage extends PassportApi.AccountView {
	private boolean pageLoaded;
	private Activity activity8;
	private WebView webView8;
	private PhoneLoginHandler.JsBridge connectCallback;

	public ConnectPhonePage(Activity activity) {
		this.pageLoaded = false;
		if (activity == null) {
			Logger.error(
					ConnectPhonePage.class.getSimpleName(),
					"InitView", "Cant find Activity", null);
		} else {
			this.activity8 = activity;
			this.activity = this.activity8;
			this.activity8.setContentView(createLayout());
			this.webView8 = getWebView();
			UrlParser.loadUrl(this.activity8, this.webView8,
					"/connentPhone.html", new UrlParser.PageListener() {

						@Override
						public void onPageFinished(WebView view, String url) {
							// pageLoaded turns true only here, and every setter below passes it to
							// callJs.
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

	public final void setPhoneNumber2(String text) {
		// Calls the JS function setPhoneNumber.
		UrlParser.callJs(this.pageLoaded, this.webView8,
				UrlParser.buildCall("setPhoneNumber", text));
	}

	public final void setReSendText(String text) {
		UrlParser.callJs(this.pageLoaded, this.webView8,
				UrlParser.buildCall("setReSendText", text));
	}

	public final void setReSendDelay(boolean enable) {
		UrlParser.callJs(this.pageLoaded, this.webView8,
				UrlParser.buildCall("setReSendDelay", enable));
	}

	public final void setCountdown(String second, String unitText,
			String reSendText) {
		// The order is fixed: seconds, unit text, resend text.
		String[] data = new String[] { second, unitText, reSendText };
		UrlParser.callJs(this.pageLoaded, this.webView8,
				UrlParser.buildCall("setCountdown", data));
	}

	public final void setOnLockPhoneNumber(boolean enable) {
		UrlParser.callJs(this.pageLoaded, this.webView8,
				UrlParser.buildCall("setOnLockPhoneNumber", enable));
	}
}
