/*
 * Wraps the caller's callback for a guest login reply. Code 1 sends a login statistics log and
 * queues callback 0 for the game. Any other code shows its message and queues callback 1. A
 * transport failure shows the generic failure hint and queues callback 1 with code "-1". In every
 * case the caller's callback runs last, with either the data or the error code.
 */
package com.obdetix.request;

import android.app.Activity;
import android.widget.Toast;

import com.obdetix.CallbackDispatcher;
import com.obdetix.ReturnCodeMessages;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.response.AutoLoginResult;
import com.obdetix.util.ToastUtils;

import java.util.HashMap;

/**
 * registerExpPlayer reply for a guest login. Success keeps the guest's session and queues callback
 * 0 for the game, a refusal is shown and queues 1. The caller always gets the data.
 */
final class LogAccountCallback extends HttpCallback {
    private final HttpCallback callback;
    private final Activity activity;

    LogAccountCallback(HttpCallback callback, Activity activity) {
        super();
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String data) {
        AutoLoginResult result = new AutoLoginResult();
        result.parseResponse(data);
        HashMap<String, String> callbackMap = new HashMap<String, String>();
        // Both queued callbacks carry the server's code as text, for example "1" on success.
        callbackMap.put("code", String.valueOf(result.code));
        if (result.code == 1) {
            // The statistics log is sent before the game is told of the success.
            PassportApi.sendLog(ParamBuilder.buildLoginActionParams());
            CallbackDispatcher.setCallback(0, callbackMap);
        } else {
            ToastUtils.showToast(activity, ReturnCodeMessages.getMessageOrDefault(result.code, result.message),
                    Toast.LENGTH_SHORT);
            CallbackDispatcher.setCallback(1, callbackMap);
        }
        // Called after the game's callback is queued, so the caller's code runs once the outcome
        // is already recorded.
        callback.onSuccess(data);
    }

    @Override
    public final void onFailure(int errorCode) {
        ToastUtils.showToast(activity, PassportApi.kRequestFailHint, Toast.LENGTH_SHORT);
        HashMap<String, String> callbackMap = new HashMap<String, String>();
        // "-1" marks a reply that never came, so it cannot be mistaken for a server code.
        callbackMap.put("code", "-1");
        CallbackDispatcher.setCallback(1, callbackMap);
        callback.onFailure(errorCode);
    }
}
