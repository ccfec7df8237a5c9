/*
 * Shows mobilePay_success.html in a WebView that becomes the host activity's content. It runs
 * UrlParser.setupWebView once the page has loaded and forwards custom-scheme navigations to
 * payCallback. It makes no JavaScript calls, so it keeps no pageLoaded flag. setPayCallback has to
 * run before the page raises such a URL.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.page.MPayResultHandler;
import com.obdetix.util.UrlParser;

public class PaySuccessPage extends PassportApi.AccountView {
	private static String TAG = PaySuccessPage.class.getSimpleName();
	/**
	 * Unlike the other fields this one is package-private, so classes in this package can set it
	 * directly as well as through setPayCallback.
	 */
	MPayResultHandler.JsBridge payCallback;
	private Activity hostActivity;
	private WebView webView;
	

	public PaySuccessPage(Activity activity) {
		this.hostActivity = null;
		if (activity == null) {
			Logger.error(TAG, "InitView", "Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
			UrlParser.loadUrl(this.hostActivity, this.webView,
					"/mobilePay_success.html", new UrlParser.PageListener() {

						@Override
						public void onPageFinished(WebView view, String url) {
							UrlParser.setupWebView(view);
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							if (url.indexOf("kingsoft://") >= 0) {
								payCallback.dispatch(url);
								return true;
							} else
								return false;
						}
					});
		}
	}

	public final void setPayCallback(MPayResultHandler.JsBridge webMethod) {
		this.payCallback = webMethod;
	}
}
