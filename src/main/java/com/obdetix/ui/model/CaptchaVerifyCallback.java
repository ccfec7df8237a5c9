/*
 * Handles the reply to the captcha check sent for phone registration. The JSON body is parsed, and
 * a returnCode of 1 or 708 stops the shared CountdownTimer and closes the model's activity. Any
 * other code, malformed JSON or a transport failure leaves the screen as it is.
 */
package com.obdetix.ui.model;

import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.CountdownTimer;

import org.json.JSONException;
import org.json.JSONObject;

final class CaptchaVerifyCallback extends HttpCallback {
    private RegisterPhoneModel model;

    CaptchaVerifyCallback(RegisterPhoneModel model) {
        super();
        this.model = model;
    }

    @Override
    public final void onSuccess(String content) {
        try {
            JSONObject json = new JSONObject(content);
            int returnCode = json.getInt("returnCode");
            if ((returnCode == 1) || (returnCode == 708)) {
                CountdownTimer.stopCountdown();
                // The isFinishing check lets a late or repeated reply skip finishing, and skip
                // resetting the back-listener flag, once the page is already closing.
                if (!this.model.activity.isFinishing()) {
                    this.model.activity.finish();
                    PopupActivity.setBackLsnrHandlerStatus(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int requestCode) {
    }
}
