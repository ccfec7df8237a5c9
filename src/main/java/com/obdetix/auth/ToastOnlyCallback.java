package com.obdetix.auth;

import android.app.Activity;
import android.widget.Toast;

import com.obdetix.ResponseMessages;
import com.obdetix.auth.net.HttpRequests.StringCallback;
import com.obdetix.util.MessageUtil;

final class ToastOnlyCallback extends StringCallback {
	private final Activity activity;
	private final StringCallback callback;

	ToastOnlyCallback(Activity activity, StringCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onResult(String result) {
		ResultParser.Result bResult = new ResultParser.Result();
		bResult.parse(result);

		if (bResult.code != 1) {
		MessageUtil.showToast(this.activity,ResponseMessages.getMessage(bResult.code, bResult.message),Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final void onStatus(int status) {
		this.callback.onStatus(status);
	}
}
