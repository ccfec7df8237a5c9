/*
 * Handles the phone-availability check for RegisterPhoneModel. A trimmed body of "701" moves on to
 * requesting a captcha. Any other body counts as a failure: "705" shows the already-registered
 * toast, and other codes are looked up in ReturnCodeMessages. The raw body is then passed to the
 * event listener's registration-failure hook.
 */
package com.obdetix.ui.model;

import android.widget.Toast;

import com.obdetix.ReturnCodeMessages;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.sdk.GameAccount;
import com.obdetix.util.ToastUtils;

final class PhoneCheckCallback extends HttpCallback {
    private RegisterPhoneModel model;

    PhoneCheckCallback(RegisterPhoneModel model) {
        super();
        this.model = model;
    }

    @Override
    public final void onSuccess(String content) {
        if (content.trim().equals("701")) {
            this.model.requestCaptcha();
        } else {
            if (content.trim().equals("705")) {
                ToastUtils.showToast(this.model.activity, ToastUtils.getString("ACCOUNT_ALREADY_REGISTER"), Toast.LENGTH_SHORT);
            } else {
                // Integer.parseInt throws NumberFormatException on a non-numeric body, so the
                // listener call below is then never reached.
                ToastUtils.showToast(this.model.activity, ReturnCodeMessages.getMessage(Integer.parseInt(content.trim())), Toast.LENGTH_SHORT);
            }
            GameAccount.getInstance().getEventListener().onRegistToPassportFail(content, "");
        }
    }

    @Override
    public final void onFailure(int requestCode) {
    }
}
