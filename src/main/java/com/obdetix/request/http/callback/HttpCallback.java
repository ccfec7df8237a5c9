/*
 * Both result methods do nothing by default. A callback that overrides neither pair drops its
 * result silently.
 */
package com.obdetix.request.http.callback;

/**
 * Result of one request. The sender calls onSuccess with the response body or onFailure with the
 * status; by default they hand on to onResult and onError, so a caller overrides either pair.
 */
public abstract class HttpCallback {
	public void onSuccess(String result) {
		onResult(result);
	}

	public void onFailure(int code) {
		onError(code);
	}

	public void onResult(String result) {
	}

	public void onError(int code) {
	}
}
