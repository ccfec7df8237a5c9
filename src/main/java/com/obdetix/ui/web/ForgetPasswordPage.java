/*
 * Runs a two-step password reset in one WebView. createDefaultLayout loads forgetPassword.html,
 * and loadForgetPassword2 replaces it with forgetPassword2.html. The constructor only builds the
 * layout, so no page shows until createDefaultLayout runs. Both loads route custom-scheme URLs to
 * jsMethods, and all the setters pass the shared pageLoaded flag to callJs.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.page.ResetPwdHandler;
import com.obdetix.util.UrlParser;

public class ForgetPasswordPage extends PassportApi.AccountView {
	private boolean pageLoaded;
	private ResetPwdHandler.JsBridge jsMethods;
	private Activity hostActivity;
	private WebView webView;

	/**
	 * With a null activity the error is only logged, so hostActivity and webView stay null for every
	 * later call.
	 */
	public ForgetPasswordPage(Activity activity) {
		this.pageLoaded = false;
		if (activity == null) {
			Logger.error(ForgetPasswordPage.class.getSimpleName(), "InitView",
					"Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
		}
	}

	public final void createDefaultLayout() {
		UrlParser.loadUrl(this.hostActivity, this.webView,
						"/forgetPassword.html", new UrlParser.PageListener() {

			@Override
			public void onPageFinished(WebView view, String url) {
				pageLoaded = true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// setJsMethods has to run before either page navigates to the custom scheme.
				if (url.indexOf("kingsoft://") >= 0) {
					jsMethods.dispatch(url);
					return true;
				} else
					return false;
			}
		});

	}

	public final void setJsMethods(ResetPwdHandler.JsBridge webMethod) {
		this.jsMethods = webMethod;
	}

	public final void loadForgetPassword2() {
		// The flag is reset before the second load, so setters called during the switch pass false
		// instead of the first page's true.
		this.pageLoaded = false;
		UrlParser.loadUrl(this.hostActivity, this.webView,
						"/forgetPassword2.html", new UrlParser.PageListener() {

			@Override
			public void onPageFinished(WebView view, String url) {
				pageLoaded = true;
				// As soon as the second page is ready, the resend control is put into its delay
				// state. pageLoaded was set just above, so this call passes true.
				setReSendDelay(true);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("kingsoft://") >= 0) {
					jsMethods.dispatch(url);
					return true;
				} else
					return false;
			}
		});

	}

	public final void setAccount(String mAccount) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setAccount", mAccount));
	}

	public final void setReSendText(String text) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setReSendText", text));
	}

	public final void setReSendDelay(boolean enable) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setReSendDelay", enable));
	}

	public final void setCountdown(String second, String unitText,
			String reSendText) {
		// The array order is seconds, unit text, resend text.
		String[] data = new String[] { second, unitText, reSendText };
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setCountdown", data));
	}
}
