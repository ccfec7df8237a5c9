/*
 * Parses each reply into a PassportApi.BaseResult and then discards it, so neither results nor
 * status codes reach any caller or the user.
 */
package com.obdetix.auth;

import com.obdetix.auth.net.HttpRequests.StringCallback;
import com.obdetix.request.PassportApi;

final class SilentResultCallback extends StringCallback {

	@Override
	public final void onResult(String result) {
		PassportApi.BaseResult bResult = new PassportApi.BaseResult();
		bResult.parseResponse(result);

	}

	@Override
	public final void onStatus(int status) {
	}
}
