/*
 * Shows the login-complete HTML page in the activity's web view and links it to Java in both
 * directions. URLs the page opens that contain the custom scheme marker go to the registered
 * WebInterface, and setAccount pushes a value into the page's JavaScript. The constructor sets the
 * layout, fetches the view and calls createDefaultLayout to load the page. pageLoaded records
 * whether the current load has finished and is passed along with each script call.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.request.PassportApi;
import com.obdetix.log.Logger;
import com.obdetix.ui.page.SettingsPage;
import com.obdetix.util.UrlParser;

public class LoginCompletePage extends PassportApi.AccountView {
	private static String tag=LoginCompletePage.class.getSimpleName();
	private SettingsPage.WebInterface webMethod;
	private Activity hostActivity = null;
	private WebView webView;
	private boolean pageLoaded = false;;

	public LoginCompletePage(Activity activity) {
		if (activity == null) {
			Logger.error(tag ,"InitView" ,"Cant find Activity" ,null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.activity.setContentView(createLayout());
			webView = getWebView();

			createDefaultLayout();
		}
	}

	public final void createDefaultLayout() {
		// Reset before each load so that script calls made before the new page finishes pass
		// false.
		pageLoaded = false;
		// 加载这个界面，
		UrlParser.loadUrl(this.hostActivity, webView, "/loginComplete.html", new UrlParser.PageListener() {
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
				UrlParser.setupWebView(view);
			}
		});
	}

	/**
	 * set call method interface。
	 * 
	 * @param wm
	 */
	public final void setWebMethod(SettingsPage.WebInterface wm) {
		this.webMethod = wm;
	}

	/**
	 * js方法
	 * 
	 * @param account
	 */
	public final void setAccount(String account) {
		UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setAccount", account));
	}

}
