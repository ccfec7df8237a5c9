/*
 * Hosts the email verification HTML page and routes page URLs containing the custom scheme marker
 * to the EmailVerifyPage.WebInterface. Its setters push text, the account and a countdown into the
 * page's JavaScript. When loading finishes, the listener marks the page loaded and runs
 * UrlParser.setupWebView on the view, and later script calls carry that pageLoaded flag.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.request.PassportApi;
import com.obdetix.log.Logger;
import com.obdetix.ui.page.EmailVerifyPage;
import com.obdetix.util.UrlParser;

public class VerifyEmailPage extends PassportApi.AccountView {
	
	private static String tag = VerifyEmailPage.class.getSimpleName();

	private EmailVerifyPage.WebInterface webMethod;
	private Activity hostActivity = null;
	private WebView webView;
	private boolean pageLoaded = false;

	public VerifyEmailPage(Activity activity) {
		// A null activity only logs an error. webView stays null and no page loads.
		if (activity == null) {
			Logger.error(tag ,"InitView" ,"Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.activity.setContentView(createLayout());
			webView = getWebView();
			// 加载这个界面，
			UrlParser.loadUrl(this.hostActivity ,webView ,"/verifyEmail.html" ,new UrlParser.PageListener() {
				public boolean shouldOverrideUrlLoading(WebView view , String url) {
					boolean isHandled = false;
					if (url.indexOf("kingsoft://") >= 0) {
						webMethod.handleCall(url);
						isHandled = true;
					}
					return isHandled;
				}
				public void onPageFinished(WebView view , String url) {
					// Set here, before setupWebView, so that any call made from then on passes
					// true.
					pageLoaded = true;
					UrlParser.setupWebView(view);
				}
			});
		}
	}

	/**
	 * set call method interface。
	 * 
	 * @param wm
	 */
	public final void setWebMethod(EmailVerifyPage.WebInterface wm) {
		this.webMethod = wm;
	}

	public final void setReSendText(String txt) {
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setReSendText" ,txt));
	}

	public final void setAccount(String account) {
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setAccount" ,account));
	}

	/**
	 * Packs the three strings in a fixed order (seconds, unit text, resend text) into one array
	 * for buildCall, the same way PaymentPage passes its product info.
	 */
	public final void setCountdown(String second ,String unitText ,String reSendText) {
		String[] args = new String[3];
		args[0] = second;
		args[1] = unitText;
		args[2] = reSendText;
		UrlParser.callJs(pageLoaded ,webView ,UrlParser.buildCall("setCountdown" ,args));
	}

}
