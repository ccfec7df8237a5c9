package com.obdetix.auth;

import android.app.Activity;
import android.widget.Toast;

import com.obdetix.ReturnCodeMessages;
import com.obdetix.auth.net.HttpRequests.StringCallback;
import com.obdetix.request.PassportApi;
import com.obdetix.util.ToastUtils;

final class ToastThenForwardAltCallback extends StringCallback {
	private final Activity activity;
	private final StringCallback callback;

	ToastThenForwardAltCallback(Activity activity, StringCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onResult(String result) {
		PassportApi.BaseResult bResult = new PassportApi.BaseResult();
		bResult.parseResponse(result);

		if (bResult.code != 1) {
		ToastUtils.showToast(this.activity,ReturnCodeMessages.getMessageOrDefault(bResult.code, bResult.message),Toast.LENGTH_SHORT);
		}

		this.callback.onResult(result);
	}

	@Override
	public final void onStatus(int status) {
		this.callback.onStatus(status);
	}
}
