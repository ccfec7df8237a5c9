/*
 * Copies the WeChat fields out of the order's extra JSON into a PayReq, setting extData to the
 * order number so the order can be matched later. The app id is also kept in a static field, so
 * getAppID reports the id from the last request built.
 */
package com.obdetix.pay;

import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the WeChat prepay data that createOrder returns as "extra" into WeChat's pay request.
 */
public final class WechatPayUtil {
	/**
	 * Starts as "" and changes only when getPayReq parses an extra object.
	 */
	private static String appId = "";

	public static PayReq getPayReq(PayRequest payRequest) {
		PayReq req = new PayReq();
		try {
			// If extra is not valid JSON object text, the exception is printed and the request
			// comes back with no fields set, and appId keeps its earlier value.
			JSONObject extra = new JSONObject(payRequest.getExtra());
			// optString returns "" for a missing key, so a partial extra still builds a request
			// with those fields empty.
			appId = extra.optString("appid");
			req.appId = appId;
			req.partnerId = extra.optString("partnerid");
			req.prepayId = extra.optString("prepayid");
			req.nonceStr = extra.optString("noncestr");
			req.timeStamp = extra.optString("timestamp");
			req.packageValue = extra.optString("package");
			req.sign = extra.optString("sign");
			// The order number travels in extData, so the pay result can name its order.
			req.extData = payRequest.getOrderNo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return req;
	}

	/**
	 * The app id of the last pay request built.
	 */
	public static String getAppID() {
		return appId;
	}
}
