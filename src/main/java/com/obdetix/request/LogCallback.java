/*
 * Callback for statistics log requests: both the reply body and the failure code are only written
 * to the debug log under PassportApi.TAG.
 */
package com.obdetix.request;

import com.obdetix.log.Logger;
import com.obdetix.request.http.callback.HttpCallback;

/**
 * Statistics log reply: only logged, never retried or shown.
 */
final class LogCallback extends HttpCallback {
    LogCallback() {
        super();
    }

    @Override
    public final void onSuccess(String data) {
        Logger.debug(PassportApi.TAG, "sendLog", data);
    }

    @Override
    public final void onFailure(int errorCode) {
        Logger.debug(PassportApi.TAG, "sendLog", String.valueOf(errorCode));
    }
}
