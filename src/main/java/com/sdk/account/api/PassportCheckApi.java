/*
 * Sends three GET requests whose URLs come from ApiUrls.buildUrl and whose parameters come from
 * ParamBuilder or the caller; each hands the caller's callback straight to HttpRequests, so
 * answers arrive there unparsed.
 */
package com.sdk.account.api;

import android.app.Activity;

import com.obdetix.auth.net.HttpRequests;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.request.params.RequestParams;
import com.obdetix.request.ParamBuilder;
import com.obdetix.response.ApiUrls;
import com.obdetix.sdk.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The passport checks whose answers the pages read themselves: whether an account exists, whether
 * it has a bound phone, and the ad to show.
 */
public final class PassportCheckApi {
	/**
	 * isExistPassport for the view's account (or phone on the phone pages). The answer is a bare
	 * code: "701" free, "705" taken.
	 */
	public static void verifyAccount(PassportApi.AccountView view, HttpCallback callback) {
		// The request is tied to view.activity, which LoginFlowPage sets in its constructor.
		HttpRequests.get(view.activity, ApiUrls.buildUrl(8), ParamBuilder.buildCheckParams(view), callback);
	}

	/**
	 * hasBindPhone for the logged-in passport (user centre) or the view's account. The answer is a
	 * bare code: "710" bound, "709" not.
	 */
	public static void checkBinding(Activity activity, PassportApi.AccountView view, HttpCallback callback) {
		HttpRequests.get(activity, ApiUrls.buildUrl(6), ParamBuilder.buildSessionParams(view), callback);
	}

	/**
	 * getAd; the answer is parsed by AdResult.
	 */
	public static void requestAd(RequestParams params, HttpCallback callback) {
		// Uses whatever Session reports as the current activity at call time.
		HttpRequests.get(Session.getCurrentActivity(), ApiUrls.buildUrl(18), params, callback);
	}

	public static JSONObject parseJson(String response) throws JSONException {
		// A bare code such as "701" is not an object and makes this throw JSONException.
		return new JSONObject(response);
	}
}
