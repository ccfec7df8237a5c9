/*
 * Shows mobilePay2.html for entering a recharge card number and password, and pushes the stored
 * card amount into the page. Custom-scheme navigations go to a payment bridge. The amount is read
 * from the shared PayRequest singleton. submitCardNumber writes the card number and password back
 * into that same singleton, opens popup 4003 and closes the host activity, so the next screen
 * reads the card data from PayRequest and not from this page.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.page.MPayConfirmHandler;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

public class CardNumberPage extends PassportApi.AccountView {
	private static String TAG = CardNumberPage.class.getSimpleName();
	private MPayConfirmHandler.JsBridge payCallback;
	private WebView webView;
	private Activity hostActivity;
	/**
	 * pageLoaded turns true when mobilePay2.html finishes loading, and it is passed to callJs.
	 */
	private boolean pageLoaded;

	public CardNumberPage(Activity activity) {
		this.hostActivity = null;
		this.pageLoaded = false;
		if (activity == null) {
			Logger.error(TAG, "InitView", "Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
			UrlParser.loadUrl(this.hostActivity, this.webView,
					"/mobilePay2.html", new UrlParser.PageListener() {

						@Override
						public void onPageFinished(WebView webView, String url) {
							pageLoaded = true;
							UrlParser.setupWebView(webView);
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Any URL containing the custom-scheme marker goes to payCallback, so
							// setPayCallback must have been called before the page raises one.
							if (url.indexOf("kingsoft://") >= 0) {
								payCallback.dispatch(url);
								return true;
							} else
								return false;
						}
					});
			// Read right after loadPage returns, so pageLoaded is true here only if onPageFinished has
			// already run. For example, 20 is sent as "20".
			int d = PayRequest.getInstance().getCardMoney();
			UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall("setDollar",
					d + ""));
		}
	}

	public final void setPayCallback(MPayConfirmHandler.JsBridge webMethod) {
		this.payCallback = webMethod;
	}

	public final void submitCardNumber(String cardNum, String pwd) {
		// Both fields are required. A null or empty card number or password only shows a hint
		// toast, and the activity stays open with nothing stored.
		if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(pwd)) {
			ToastUtils.showToast(this.hostActivity,
					ToastUtils
							.getString("KINGSOFT_MOBILE_RECHARGE_ACCOUNT_HINT"),
					Toast.LENGTH_SHORT);
		} else {
			PayRequest.getInstance().setCardNo(cardNum);
			PayRequest.getInstance().setCardPwd(pwd);
			PopupActivity.show(4003, null);
			if (!this.hostActivity.isFinishing())
				this.hostActivity.finish();
		}
	}
}
