/*
 * Shows mobilePay3.html, fills in the card amount from the PayRequest singleton, and sends the
 * stored card details to the server when submitPayRequest runs. Page URLs carrying the custom
 * scheme go to payCallback, which setPayCallback supplies after construction. On success the user
 * must confirm an alert before popup 4004 opens and the activity finishes. On failure, popup 4005
 * opens and the activity finishes at once.
 */
package com.obdetix.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.model.PaymentModel;
import com.obdetix.ui.page.MPayHandler;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CardRechargePage extends PassportApi.AccountView {
	private static String TAG = CardRechargePage.class.getSimpleName();
	private boolean pageLoaded;
	private MPayHandler.JsBridge payCallback;
	/**
	 * Unlike the other fields this one is package-private, so other classes in this package can
	 * read it.
	 */
	Activity hostActivity;
	private WebView webView;

	public CardRechargePage(Activity activity) {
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
					"/mobilePay3.html", new UrlParser.PageListener() {
						@Override
						public void onPageFinished(WebView webView, String url) {
							// pageLoaded turns true when mobilePay3.html finishes loading, and
							// it is passed to callJs.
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
			// Read right after loadPage returns, so pageLoaded is true here only if
			// onPageFinished has already run. The int becomes a string, e.g. 50 -> "50".
			int d = PayRequest.getInstance().getCardMoney();
			UrlParser.callJs(pageLoaded, webView, UrlParser.buildCall(
					"setDollar", d + ""));
		}
	}

	public final void submitPayRequest() {
		try {
			// If PayRequest.getInstance() is null, the object stays empty and datas is "{}", but
			// bindPay is still called with it.
			JSONObject jsonObj = new JSONObject();
			if (PayRequest.getInstance() != null) {
				jsonObj.put("cardTypeCombine", PayRequest.getInstance()
						.getCardTypeCombine());
				// cardTypeCombine and cardMoney are ints and serialize as JSON numbers, e.g. a
				// stored amount of 50 gives "cardMoney":50.
				jsonObj.put("cardMoney", PayRequest.getInstance().getCardMoney());
				jsonObj.put("cardNo", PayRequest.getInstance().getCardNo());
				jsonObj.put("cardPwd", PayRequest.getInstance().getCardPwd());
			}
			String datas = jsonObj.toString();
			PassportApi.AccountBinder.bindPay(hostActivity,
					PayRequest.getInstance(), datas, new HttpCallback() {
						@Override
						public void onSuccess(String result) {
							Logger.info(PaymentModel.class.getSimpleName(),
									"sendRechargeResult", result);
							// Finishing waits for the alert's confirm button, so the success
							// message stays on screen until the user taps it.
							DialogUtil.showAlert(hostActivity, ToastUtils.getString("COM_KINGSOFT_DIALOG_TITLE"), ToastUtils.getString("KINGSOFT_MOBILE_RECHARGE_SUCCESS"), new DialogUtil.ConfirmListener() {
											@Override
											protected void onConfirm() {
												PopupActivity.show(4004, null);
												if (!hostActivity.isFinishing())
													hostActivity.finish();
											}
										});

						}

						@Override
						public void onFailure(int code) {
							PopupActivity.show(4005, null);
							if (!hostActivity.isFinishing())
								hostActivity.finish();
						}
					});
		} catch (JSONException jex) {
			// A JSONException from put is only printed. No request is sent and the activity stays
			// open.
			jex.printStackTrace();
		}
	}

	public final void setPayCallback(MPayHandler.JsBridge webMethod) {
		this.payCallback = webMethod;
	}
}
