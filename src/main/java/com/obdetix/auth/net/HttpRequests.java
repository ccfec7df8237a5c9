/*
 * Sends signed HTTP requests and turns each raw reply into StringCallback calls. Before sending,
 * every path checks connectivity and reports status 0 when offline. It then picks a shared client:
 * the asynchronous one on threads with a Looper, the synchronous one otherwise. The get and
 * getWithParams paths add appId, cver and a Base64 MD5 sign built from the parameter string and
 * the URL's last path segment. The post path instead adds a hex MD5 sign of the parameters and the
 * app key.
 */
package com.obdetix.auth.net;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.obdetix.SdkConfig;
import com.obdetix.auth.http.AsyncClient;
import com.obdetix.auth.http.ResponseDecoder;
import com.obdetix.auth.http.ResponseHandler;
import com.obdetix.auth.http.SyncClient;
import com.obdetix.log.Logger;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.request.params.RequestParams;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;

import org.apache.commons.codec.digest.DigestUtils;

public class HttpRequests {
	private static final String TAG = HttpRequests.class.getSimpleName();
	/**
	 * Declared as AsyncClient but assigned a SyncClient, which is used only on threads without a
	 * Looper.
	 */
	private static AsyncClient syncClient = null;
	private static AsyncClient asyncClient = null;
	/**
	 * Set by the first https URL and never cleared afterwards.
	 */
	private static boolean sslConfigured = false;

	public static abstract class StatusCallback {
		public abstract void onStatus(int status);
	}

	public static abstract class StringCallback extends StatusCallback {
		public abstract void onResult(String result);
	}

	private static void configureSsl(String requestUrl) {
		// After any https URL has been seen, each later non-https URL replaces both shared clients
		// with new instances.
		if (requestUrl.indexOf("https") >= 0) {
			sslConfigured = true;
		} else if (sslConfigured) {
			asyncClient = new AsyncClient();
			syncClient = new SyncClient();
		}
	}

	private static AsyncClient selectClient() {
		if (asyncClient == null) {
			asyncClient = new AsyncClient();
		}
		if (syncClient == null) {
			syncClient = new SyncClient();
		}
		// A thread with a Looper, such as the main thread, gets the asynchronous client; any other
		// thread gets the synchronous one.
		boolean hasLooper = Looper.myLooper() != null;
		return hasLooper ? asyncClient : syncClient;
	}

	public static void get(final Activity activity, String requestUrl,
			RequestParams requestParams, final StringCallback requestListener) {
		// The parameters are signed and changed in place even when the network check below then
		// stops the request.
		RequestParams params = appendParams(getPostfix(requestUrl),
				requestParams);
		ResponseHandler responseHandler = createResponseHandler(activity,
				requestListener);

		if (!CommonUtil.isNetworkConnected(activity)) {
			DialogUtil.dismissLoading(activity);
			ToastUtils
					.showToast(
							activity,
							ToastUtils
									.getString("COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_SURE"),
							Toast.LENGTH_SHORT);
			requestListener.onStatus(0);
		} else {
			configureSsl(requestUrl);
			HttpRequests.selectClient().get(requestUrl, params, responseHandler);
		}
	}

	
	/**
	 * Despite the name, this sends the request by POST, just like post, and differs only in how
	 * the sign is built.
	 */
	public static void getWithParams(final Activity activity,
			String resourceUrl, RequestParams requestParams,
			StringCallback requestListener) {
		RequestParams params = appendParams(getPostfix(resourceUrl),
				requestParams);
		ResponseHandler responseHandler = createResponseHandler(activity,
				requestListener);

		sendRequest(activity, resourceUrl, params, responseHandler, requestListener);
	}

	public static void post(final Activity activity, String requestUrl,
			final RequestParams requestParams,
			StringCallback requestListener) {
		// The query string is captured before sign is added, so the sign covers every other
		// parameter but not itself; no appId or cver is added on this path.
		String query = requestParams.toString();
		String appKey = SdkConfig.getAppKey();
		requestParams.put("sign",
				DigestUtils.md5Hex(query + ":" + appKey));
		Logger.debug(TAG, "Post", requestUrl + "?" + requestParams.toString());
		ResponseHandler responseHandler = createResponseHandler(activity,
				requestListener);

		sendRequest(activity, requestUrl, requestParams, responseHandler, requestListener);
	}

	private static void sendRequest(final Activity activity,
			String resourceUrl, RequestParams requestParams,
			final ResponseHandler responseHandler, StringCallback requestListener) {
		if (!CommonUtil.isNetworkConnected(activity)) {
			DialogUtil.dismissLoading(activity);
			ToastUtils
					.showToast(
							activity,
							ToastUtils
									.getString("COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_SURE"),
							Toast.LENGTH_SHORT);
			requestListener.onStatus(0);
		} else {
			configureSsl(resourceUrl);
			HttpRequests.selectClient()
					.post(resourceUrl, requestParams, responseHandler);
		}
	}

	/**
	 * Every request path shares this handler, and requestListener receives exactly one onResult or
	 * onStatus for each reply. The loading dialog is dismissed only when an activity was given.
	 */
	private static ResponseHandler createResponseHandler(
			final Activity activity, final StringCallback requestListener) {
		return new ResponseHandler() {
			@Override
			public final void onFinish() {
				if (activity != null) {
					DialogUtil.dismissLoading(activity);
				}
			}

			@Override
			public final void onSuccess(byte[] responseBody) {
				// An empty body is reported as status -1 instead of an empty onResult string.
				if (responseBody.length <= 0) {
					requestListener.onStatus(-1);
				} else {
					String decoded = ResponseDecoder.decode(responseBody,
							"UTF-8");
					Logger.info(TAG, "Result", decoded);
					requestListener.onResult(decoded);
				}
			}

			@Override
			public final void onFailure(int status) {
				// The listener is notified before the generic error toast is shown.
				requestListener.onStatus(status);
				ToastUtils
						.showToast(
								activity,
								ToastUtils
										.getString("COM_KINGSOFT_HTTP_RESPONSENAME_DEFAULT")
										+ ToastUtils
												.getString("COM_KINGSOFT_HTTP_RESPONSENAME_CODE0"),
								Toast.LENGTH_SHORT);
			}
		};
	}

	public static void get(Activity activity, String requestUrl, RequestParams requestParams, HttpCallback callback) {
		get(activity, requestUrl, requestParams, toStringCallback(callback));
	}

	public static void getWithParams(Activity activity, String resourceUrl, RequestParams requestParams,
			HttpCallback callback) {
		getWithParams(activity, resourceUrl, requestParams, toStringCallback(callback));
	}

	public static void post(Activity activity, String requestUrl, RequestParams requestParams, HttpCallback callback) {
		post(activity, requestUrl, requestParams, toStringCallback(callback));
	}

	/**
	 * Adapts HttpCallback to StringCallback: onResult becomes onSuccess and onStatus becomes
	 * onFailure, with the same values.
	 */
	private static StringCallback toStringCallback(final HttpCallback callback) {
		return new StringCallback() {
			@Override
			public void onResult(String result) {
				callback.onSuccess(result);
			}

			@Override
			public void onStatus(int status) {
				callback.onFailure(status);
			}
		};
	}

	public static String md5Sign(String postfix, String origin, String appSec) {
		// The parts are joined as parameters, then postfix, then secret. For example, "a=1",
		// "login" and secret k give "a=1:login:k".
		String signSource = origin + ":" + postfix + ":" + appSec;

		byte[] dataSign = DigestUtils.md5(signSource);
		String sign = Base64.encodeToString(dataSign, Base64.DEFAULT);
		// Base64.DEFAULT wraps lines and ends with a newline, so CR and LF are stripped to leave a
		// single-line sign.
		return sign.replace("\n", "").replace("\r", "");
	}

	private static String getPostfix(String url) {
		Logger.info(TAG, "getPostfix", "url :" + url);
		// This takes the text after the last slash, so "x/y/login?t=1" gives "login"; a URL with
		// no slash yields itself, because lastIndexOf returns -1.
		String postfix = url.substring(url.lastIndexOf("/") + 1,
				url.length());
		if (postfix.indexOf("?") >= 0) {
			postfix = postfix.substring(0, postfix.indexOf("?"));
		}
		return postfix;
	}

	/**
	 * Changes the given RequestParams and returns that same object. appId and cver are added
	 * before signing, so the sign covers them.
	 */
	private static RequestParams appendParams(String postfix,
			RequestParams requestParams) {

		requestParams.put("appId", SdkConfig.getAppId());
		requestParams.put("cver", "2.1.4");
		requestParams.put("sign", md5Sign(postfix, requestParams.toString(),
				SdkConfig.getAppKey()));
		Logger.info(TAG, "getParams", postfix + "?" + requestParams.toString());
		return requestParams;
	}
}
