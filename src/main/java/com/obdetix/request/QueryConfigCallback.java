/*
 * Forwards a config reply unchanged to the wrapped callback: the body goes to its onSuccess and
 * the status to its onFailure. This skips the default onResult and onError routing of this
 * wrapper.
 */
package com.obdetix.request;

import android.app.Activity;

import com.obdetix.request.http.callback.HttpCallback;

/**
 * getConfig reply: handed on as it came, so the caller applies the config or falls back to the
 * stored one.
 */
final class QueryConfigCallback extends HttpCallback {
    private final HttpCallback callback;

    QueryConfigCallback(Activity activity, HttpCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String data) {
        callback.onSuccess(data);
    }

    @Override
    public final void onFailure(int errorCode) {
        callback.onFailure(errorCode);
    }
}
