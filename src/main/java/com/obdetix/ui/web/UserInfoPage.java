/*
 * Hosts the user info HTML page and exposes setters that each forward one value to the JavaScript
 * function of the same name in that page through UrlParser. Page URLs containing the custom scheme
 * marker are routed to the AccountCenterPage.WebInterface, so setWebMethod has to be called before
 * the page navigates to one. pageLoaded starts false and only the load listener sets it, and every
 * setter passes its current value along with the view.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.request.PassportApi;
import com.obdetix.log.Logger;
import com.obdetix.ui.page.AccountCenterPage;
import com.obdetix.util.UrlParser;

public class UserInfoPage extends PassportApi.AccountView{

	private AccountCenterPage.WebInterface webMethod;
	private Activity hostActivity = null;
	private WebView webView;
	private boolean pageLoaded = false;

	public UserInfoPage(Activity activity) {
		// A null activity only logs an error. webView stays null.
		if (activity == null) {
			Logger.error(UserInfoPage.class.getSimpleName(), "InitView", "Cant find Activity", null);
		} else {

			this.hostActivity = activity;

			this.activity = this.hostActivity;

			// Sets layout of activity
			this.activity.setContentView(createLayout());

			webView = getWebView();
			
			// 加载这个界面，
			UrlParser.loadUrl(hostActivity, webView, "/userInfo.html", new UrlParser.PageListener() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean isHandled = false;
					if (url.indexOf("kingsoft://") >= 0) {
						webMethod.handleCall(url);
						isHandled = true;
					}
					return isHandled;
				}

				public void onPageFinished(WebView view, String url) {
					pageLoaded = true;
				}
			});
			// Runs right after loadUrl with an empty code, so it passes pageLoaded as the listener
			// has left it by this point.
			setTimerMsg("");
		}// end if

	}

	/**
	 * set call method interface。
	 * 
	 * @param wm
	 */
	public final void setWebMethod(AccountCenterPage.WebInterface wm) {
		this.webMethod = wm;
	}

	public final void setTimerMsg(String code) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setTimerMsg", code));
	}

	public final void setAccount(String account) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setAccount", account));
	}

	/**
	 * flag goes through as a boolean argument rather than as a string.
	 */
	public final void setDisplayConnentPhone(boolean flag) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayConnentPhone", flag));
	}

	public final void setDisplayConnentPassport(boolean flag) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDisplayConnentPassport", flag));
	}

	public final void setBottomAdUrl(String url) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setBottomAdUrl", url));
	}

	public final void setConnentPhoneText(String phone) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setConnentPhoneText", phone));
	}
	
}
