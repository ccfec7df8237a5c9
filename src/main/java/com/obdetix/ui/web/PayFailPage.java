/*
 * Shows mobilePay_fail.html after a card payment and offers two ways forward. backToPaymentPage
 * reopens popup 3001 with the PayRequest singleton, and submitPayRequest sends the stored card
 * details again. Page URLs with the custom scheme go to payCallback. No pageLoaded flag is kept
 * and no JavaScript calls are made; onPageFinished only runs UrlParser.setupWebView.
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
import com.obdetix.ui.page.MPayRetryHandler;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFailPage extends PassportApi.AccountView {
	private static String TAG = PayFailPage.class.getSimpleName();
	private MPayRetryHandler.JsBridge payCallback;
	Activity hostActivity;
	private WebView webView;
	

	public PayFailPage(Activity activity) {
		this.hostActivity = null;
		if (activity == null) {
			Logger.error(TAG, "InitView", "Cant find Activity", null);
		} else {
			this.hostActivity = activity;
			this.activity = this.hostActivity;
			this.hostActivity.setContentView(createLayout());
			this.webView = getWebView();
			UrlParser.loadUrl(this.hostActivity, this.webView,
					"/mobilePay_fail.html", new UrlParser.PageListener() {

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

	public final void backToPaymentPage() {
		// The current PayRequest is stored under the key "payRequest" as a Serializable, so popup
		// 3001 receives it.
		HashMap<String, Serializable> data = new HashMap<String, Serializable>();
		data.put("payRequest", PayRequest.getInstance());
		PopupActivity.show(3001, data);
		if (!hostActivity.isFinishing())
			hostActivity.finish();
	}

	public final void setPayCallback(MPayRetryHandler.JsBridge webMethod) {
		this.payCallback = webMethod;
	}

	public final void submitPayRequest() {
		// The loading dialog is shown before the JSON is built, so it is already visible while
		// bindPay runs.
		DialogUtil.showLoading(hostActivity, ToastUtils.getString("WAITING"),
				false);
		try {
			JSONObject jsonObj = new JSONObject();
			// If PayRequest.getInstance() is null, the object stays empty and "{}" is sent.
			if (PayRequest.getInstance() != null) {
				jsonObj.put("cardTypeCombine", PayRequest.getInstance()
						.getCardTypeCombine());
				jsonObj.put("cardMoney", PayRequest.getInstance().getCardMoney());
                jsonObj.put("cardNo", PayRequest.getInstance().getCardNo());
                jsonObj.put("cardPwd", PayRequest.getInstance().getCardPwd());
			}
			String datas = jsonObj.toString();
			PassportApi.AccountBinder.bindPay(hostActivity,PayRequest.getInstance(), datas,new HttpCallback() {

						@Override
						public void onSuccess(String result) {
							Logger.info(
									PaymentModel.class.getSimpleName(),
									"sendRechargeResult", result);
							// On success no alert is shown: popup 4004 opens straight away and the
							// activity finishes.
							PopupActivity.show(4004, null);
							if (!hostActivity.isFinishing())
								hostActivity.finish();

						}

						@Override
						public void onFailure(int code) {
						}
					});
		} catch (JSONException jex) {
			// A JSONException is only printed, and no request is sent.
			jex.printStackTrace();
		}
	}
}
