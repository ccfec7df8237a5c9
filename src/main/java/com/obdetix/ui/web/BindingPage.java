/*
 * Shows binding.html in a WebView that becomes the host activity's content, and passes navigations
 * to the page's custom scheme to bindCallback. The constructor builds the layout and starts the
 * load, so setBindCallback has to run before the page raises such a URL.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.page.LoginPage;
import com.obdetix.util.UrlParser;

public class BindingPage extends PassportApi.AccountView {
	private Activity hostActivity;
	private WebView webView;
	private LoginPage.WebInterface bindCallback;

	public BindingPage(Activity activity) {
		if (activity == null) {
			Logger.error(BindingPage.class.getSimpleName(), "InitView",
					"Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
			UrlParser.loadUrl(this.hostActivity, this.webView, "/binding.html",
					new UrlParser.PageListener() {

						@Override
						public void onPageFinished(WebView view, String url) {
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// The marker is matched anywhere in the URL, not only as a prefix.
							// Returning true stops the WebView from navigating; false lets it load
							// the URL normally.
							if (url.indexOf("kingsoft://") >= 0) {
								bindCallback.handleCall(url);
								return true;
							} else
								return false;
						}
					});
		}
	}

	public final void setBindCallback(LoginPage.WebInterface webMethod) {
		this.bindCallback = webMethod;
	}
}
