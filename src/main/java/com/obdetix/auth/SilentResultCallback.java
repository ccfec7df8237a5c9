package com.obdetix.auth;

import com.obdetix.auth.net.HttpRequests.StringCallback;

final class SilentResultCallback extends StringCallback {

	@Override
	public final void onResult(String result) {
		ResultParser.Result bResult = new ResultParser.Result();
		bResult.parse(result);

	}

	@Override
	public final void onStatus(int status) {
	}
}
