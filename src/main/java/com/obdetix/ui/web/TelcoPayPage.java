/*
 * Shows mobilePay.html for choosing a card type and amount, pre-selects both from the PayRequest
 * singleton, and stores the user's choice back into it. confirmTelcoPay writes the parsed values,
 * opens popup 4002 and finishes the activity. backToPaymentPage instead reopens popup 3001 with
 * the current PayRequest. Custom-scheme navigations from the page go to payCallback.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.request.PassportApi;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.page.MPayInputHandler;
import com.obdetix.util.UrlParser;

import java.io.Serializable;
import java.util.HashMap;

public class TelcoPayPage extends PassportApi.AccountView {
	private static String TAG = TelcoPayPage.class.getSimpleName();
	private Activity hostActivity;
	private WebView webView;
	private MPayInputHandler.JsBridge payCallback;
	private boolean pageLoaded;

	public TelcoPayPage(Activity activity) {
		this.hostActivity = null;
		this.pageLoaded = false;
		if (activity == null) {
			Logger.error(TAG, "InitView", "Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
			UrlParser.loadUrl(this.hostActivity, this.webView, "/mobilePay.html",
					new UrlParser.PageListener() {
						@Override
						public void onPageFinished(WebView webView, String url) {
							// pageLoaded turns true when mobilePay.html finishes loading; the calls
							// below pass it to callJs.
							pageLoaded = true;
							UrlParser.setupWebView(webView);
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
			// A stored -1 skips the call. Otherwise the int goes as a string, e.g. card type 2 is
			// sent to setTelco as "2".
			if (PayRequest.getInstance().getCardTypeCombine() != -1) {
				int radio = PayRequest.getInstance().getCardTypeCombine();
				UrlParser.callJs(pageLoaded, this.webView, UrlParser.buildCall(
						"setTelco", radio + ""));
			}
			// The amount follows the same rule: -1 sends nothing, and 20 sends "20" to
			// setTelcoDollar. Both calls run right after loadUrl with whatever pageLoaded holds at
			// that moment.
			if (PayRequest.getInstance().getCardMoney() != -1) {
				int d = PayRequest.getInstance().getCardMoney();
				UrlParser.callJs(pageLoaded, this.webView, UrlParser.buildCall(
						"setTelcoDollar", d + ""));
			}
		}
	}

	public final void setPayCallback(MPayInputHandler.JsBridge webMethod) {
		this.payCallback = webMethod;
	}

	public final void backToPaymentPage() {
		HashMap<String, Serializable> data = new HashMap<String, Serializable>();
		data.put("payRequest", PayRequest.getInstance());
		PopupActivity.show(3001, data);
		if (!hostActivity.isFinishing())
			hostActivity.finish();
	}

	public final void confirmTelcoPay(String cardType, String cardMoney) {
		// Integer.parseInt throws NumberFormatException for an empty or non-numeric string: "20"
		// gives 20 but "" throws, and then no popup opens. If PayRequest.getInstance() is null,
		// nothing is stored but the popup still opens.
		if (PayRequest.getInstance() != null) {
			PayRequest.getInstance().setCardTypeCombine(
					Integer.parseInt(cardType));
			PayRequest.getInstance().setCardMoney(Integer.parseInt(cardMoney));
		}
		PopupActivity.show(4002, null);
		if (!hostActivity.isFinishing())
			hostActivity.finish();
	}
}
