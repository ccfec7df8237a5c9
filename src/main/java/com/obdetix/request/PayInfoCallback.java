/*
 * Logs each payment-report reply under PassportApi.TAG, then passes the same body or status on to
 * the wrapped callback. The caller's own handling is unchanged by the logging.
 */
package com.obdetix.request;

import android.app.Activity;

import com.obdetix.log.Logger;
import com.obdetix.request.http.callback.HttpCallback;

/**
 * rechargeNotice reply for a store purchase: the payment is already reported to the game, so the
 * answer is logged and handed on.
 */
final class PayInfoCallback extends HttpCallback {
    /**
     * Both methods call it without a null check, so it must not be null.
     */
    private final HttpCallback callback;

    PayInfoCallback(Activity activity, HttpCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String data) {
        Logger.debug(PassportApi.TAG, "payWithData", data);
        callback.onSuccess(data);
    }

    @Override
    public final void onFailure(int errorCode) {
        Logger.debug(PassportApi.TAG, "payWithData", String.valueOf(errorCode));
        callback.onFailure(errorCode);
    }
}
