/*
 * Wraps the caller's callback for an order request. The reply is parsed only to decide whether to
 * show a toast. Codes 1 and 806 stay silent, and the caller always gets the full data to act on. A
 * transport failure shows the generic hint and passes the error code on.
 */
package com.obdetix.request;

import android.app.Activity;
import android.widget.Toast;

import com.obdetix.ReturnCodeMessages;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.util.ToastUtils;

/**
 * createOrder reply. A refused order other than 806 (a guest must bind first, which the caller
 * handles) is shown as a toast; the caller always gets the data.
 */
final class PayCallback extends HttpCallback {
    private final Activity activity;
    private final HttpCallback callback;

    PayCallback(Activity activity, HttpCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String data) {
        PassportApi.BaseResult result = new PassportApi.BaseResult();
        result.parseResponse(data);
        // Code 1 and code 806 show no toast; every other code shows its mapped message or the
        // server's own message.
        if (result.code != 1 && result.code != 806) {
            ToastUtils.showToast(activity, ReturnCodeMessages.getMessageOrDefault(result.code, result.message),
                    Toast.LENGTH_SHORT);
        }
        // The raw data is passed on whatever the code, so the caller must check the code itself.
        callback.onSuccess(data);
    }

    @Override
    public final void onFailure(int errorCode) {
        // Unlike a refused order, a transport failure always shows kRequestFailHint before the
        // caller is told.
        ToastUtils.showToast(activity, PassportApi.kRequestFailHint, Toast.LENGTH_SHORT);
        callback.onFailure(errorCode);
    }
}
