/*
 * Hosts login.html in a WebView and lets callers fill in the account, password and account list
 * through JavaScript calls. The constructor only builds the layout. createDefaultLayout performs
 * the load and hides the quick-login option when SdkConfig asks for it. Custom-scheme navigations
 * go to loginCallback, so setLoginCallback has to run before the page raises one.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.page.AccountListPage;
import com.obdetix.util.UrlParser;

public class LoginPage extends PassportApi.AccountView {
	private boolean pageLoaded;
	private AccountListPage.WebInterface loginCallback;
	private Activity hostActivity;
	private WebView webView;

	public LoginPage(Activity activity) {
		this.pageLoaded = false;
		if (activity == null) {
			Logger.error(LoginPage.class.getSimpleName(), "InitView",
					"Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
		}
	}

	/**
	 * Loads login.html. With a null activity in the constructor, hostActivity and webView are null
	 * here.
	 */
	public final void createDefaultLayout() {
		UrlParser.loadUrl(this.hostActivity, this.webView, "/login.html",
				new UrlParser.PageListener() {

					@Override
					public void onPageFinished(WebView view, String url) {
						pageLoaded = true;
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						if (url.indexOf("kingsoft://") >= 0) {
							loginCallback.handleCall(url);
							return true;
						} else
							return false;
					}
				});

		// This runs right after loadUrl returns, so pageLoaded is true only if onPageFinished has
		// already fired. The false argument tells the page's setDisplayQuickLogin to hide the
		// option.
		if (SdkConfig.isHideQuickLogin()) {
			UrlParser.callJs(this.pageLoaded, this.webView,
					UrlParser.buildCall("setDisplayQuickLogin", false));
		}
	}

	public final void setLoginCallback(AccountListPage.WebInterface webMethod) {
		this.loginCallback = webMethod;
	}

	public final void setAccount(String mAccount) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setAccount", mAccount));
	}

	public final void setPwd(String mPassword) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setPwd", mPassword));
	}

	/**
	 * The whole array goes to setAccountList as a single argument.
	 */
	public final void setAccountList(String[] accountList) {
		UrlParser.callJs(this.pageLoaded, this.webView,
				UrlParser.buildCall("setAccountList", accountList));
	}
}
