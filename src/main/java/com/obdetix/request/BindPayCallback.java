/*
 * Wraps the caller's HttpCallback for a card payment reply. The reply is parsed as a BaseResult;
 * only code 1 is passed on as success. Any other code shows a toast with its message and is
 * reported to the caller through onFailure.
 */
package com.obdetix.request;

import android.app.Activity;
import android.widget.Toast;

import com.obdetix.ReturnCodeMessages;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.util.ToastUtils;

/**
 * rechargeNotice reply for a mobile card. Only returnCode 1 reaches onSuccess; any other code is
 * shown and passed to onFailure.
 */
final class BindPayCallback extends HttpCallback {
    private final Activity activity;
    private final HttpCallback callback;

    BindPayCallback(Activity activity, HttpCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String data) {
        PassportApi.BaseResult result = new PassportApi.BaseResult();
        result.parseResponse(data);
        // Only code 1 counts; any other code the server returns turns this reply into a failure.
        if (result.code == 1) {
            callback.onSuccess(data);
        } else {
            // Shows the message ReturnCodeMessages has for the code, or the server's own message
            // when it has none.
            ToastUtils.showToast(activity, ReturnCodeMessages.getMessageOrDefault(result.code, result.message),
                    Toast.LENGTH_SHORT);
            // The caller receives the server's code, not an HTTP status, so it can tell the two
            // kinds of failure apart.
            callback.onFailure(result.code);
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        // Transport failures are passed on unchanged and without a toast.
        callback.onFailure(errorCode);
    }
}
