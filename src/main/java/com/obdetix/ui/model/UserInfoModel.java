/*
 * Drives the user-info popup page. loadUserInfo fills the view from AccountSession and
 * LoginController. With a uid but no passport id it starts a short auto-close countdown at once;
 * otherwise it sends a binding check and an ad request, and the ad callback starts the countdown.
 * One static AutoCloseTimer is shared by all instances, and on finish it closes the activity,
 * dispatches queued login callbacks and may request a one-time ad dialog. The logout,
 * connect-phone and bind-passport actions cancel that timer before leaving, so its onFinish does
 * not run after the page has been left.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.obdetix.AccountSession;
import com.obdetix.CallbackDispatcher;
import com.obdetix.LoginController;
import com.obdetix.SdkConfig;
import com.obdetix.WebDialog;
import com.obdetix.log.Logger;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.request.params.RequestParams;
import com.obdetix.response.AdResult;
import com.obdetix.request.ParamBuilder;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.UserInfoPage;
import com.obdetix.util.ToastUtils;
import com.sdk.account.api.PassportCheckApi;

import java.io.Serializable;
import java.util.HashMap;

public class UserInfoModel {
    private Activity activity;
    private String tag = UserInfoModel.class.getSimpleName();
    private String accountName;
    private String nickname;
    /**
     * Static, so it outlives any one model. cancelTimer sets it back to null, which is how the
     * button handlers tell whether a countdown is pending.
     */
    private static UserInfoModel.AutoCloseTimer timer;
    UserInfoPage view;

    public UserInfoModel(Activity activity, UserInfoPage view) {
        // A null activity is only logged; activity and view then stay null, and methods here that
        // dereference them would throw NullPointerException.
        if (activity == null) {
            Logger.error(this.tag, "UserInfoModel", "Cant find Activity", null);
        } else {
            Logger.debug(this.tag, "UserInfoModel", "init Model..");
            this.activity = activity;
            this.view = view;
        }
    }

    public UserInfoPage getView() {
        return this.view;
    }

    public static UserInfoModel.AutoCloseTimer getTimer() {
        return timer;
    }

    public final void loadUserInfo() {
        this.accountName = AccountSession.getInstance().getPassportId();
        this.nickname = AccountSession.getInstance().getUid();
        // A uid without a passport id is the quick-login case: a fixed label replaces the account
        // name, and only the passport-binding entry shows. The countdown starts immediately
        // because no network reply is awaited on this path.
        if (LoginController.getInstance().hasUid() && !LoginController.getInstance().hasPassportId()) {
            this.view.setAccount(ToastUtils.getString("KS_QUICK_LOGIN_NAME"));
            this.view.setDisplayConnentPhone(false);
            this.view.setDisplayConnentPassport(true);
            this.startAutoClose();
            this.view.setTimerMsg("");
        } else {
            this.view.setDisplayConnentPhone(true);
            this.view.setDisplayConnentPassport(false);
            // The literal text "null" counts as an empty passport id, so passport id "null" with
            // uid "u1" displays "u1".
            if (!TextUtils.isEmpty(this.accountName) && !this.accountName.equals("null")) {
                this.view.setAccount(this.accountName);
            } else {
                this.view.setAccount(this.nickname);
            }

            // For third-party logins this sets the connect-phone entry right away;
            // ModifyPhoneHintCallback applies the same rule again if the binding check answers
            // "710".
            if (AccountSession.getInstance().isTpLoginDone()) {
                if (SdkConfig.isMultiConnectPhone()) {
                    this.view.setDisplayConnentPhone(true);
                    this.view.setConnentPhoneText(ToastUtils.getString("COM_KINGSOFT_MODIFY_CONNENT_PHONE"));
                } else {
                    this.view.setDisplayConnentPhone(false);
                }
            }

            PassportCheckApi.checkBinding(this.activity, null, new ModifyPhoneHintCallback(this));
            RequestParams requestParams = ParamBuilder.buildTagParams("2", null);
            Session.getCurrentActivity();
            // On this path the countdown is started by UserInfoCallback, whether the ad request
            // succeeds or fails.
            PassportCheckApi.requestAd(requestParams, new UserInfoCallback(this));
            this.view.setTimerMsg("");
        }

    }

    /**
     * The first message shows "2", and later ticks show whole seconds left. Nothing starts once
     * the page is closing, as after a logout or another popup opened before the ad reply came.
     */
    public final void startAutoClose() {
        // Returning early here also leaves the static timer untouched.
        if (this.activity.isFinishing()) {
            return;
        }
        this.view.setTimerMsg(String.format(ToastUtils.getString("COM_KINGSOFT_TOAST_AUTO_CLOSE_WINSOW"), new Object[]{"2"}));
        timer = new UserInfoModel.AutoCloseTimer();
        timer.start();
    }

    public static void checkAd() {
        // The ad request is sent only while PageStore returns -1 for the flag. A code-1 reply
        // opens a WebDialog on the current activity and stores 1, so later calls skip the request.
        if (PageStore.getInt("isOpenedAd") == -1) {
            RequestParams requestParams = ParamBuilder.buildTagParams("1", null);
            Session.getCurrentActivity();
            PassportCheckApi.requestAd(requestParams, new HttpCallback() {

                @Override
                public final void onSuccess(String response) {
                    AdResult adResult = new AdResult();
                    adResult.parseResponse(response);
                    if (adResult.code == 1) {
                        WebDialog webDialog = new WebDialog(Session.getCurrentActivity());
                        webDialog.show(adResult.getUrl());
                        PageStore.putInt("isOpenedAd", 1);
                    }

                }

                @Override
                public final void onFailure(int resultCode) {
                }
            });
        }

    }

    public final void logoutAndClose() {
        // Cancelling first keeps the countdown's onFinish from closing the page and dispatching
        // callbacks after the session below is cleared.
        if (timer != null) {
            timer.cancelTimer();
            this.view.setTimerMsg("");
        }

        LoginController.getInstance().clearSession();
        LoginController.getInstance().startLogin();
        if (!this.activity.isFinishing()) {
            this.activity.finish();
            PopupActivity.setBackLsnrHandlerStatus(false);
        }

    }

    public final void openConnectPhonePopup() {
        if (timer != null) {
            timer.cancelTimer();
            this.view.setTimerMsg("");
        }

        // UserInfoPage sets bind state 1004 here and 1003 below; RegisterPhoneModel reads 1003 to
        // pick its submit text.
        PageState.setBindState(1004);
        PopupActivity.show(2004, null);
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }

    }

    /**
     * Passes showUserInfo=true to popup 2003. Unlike openConnectPhonePopup, it leaves the timer
     * text on screen.
     */
    public final void openBindPassportPopup() {
        if (timer != null) {
            timer.cancelTimer();
        }

        HashMap<String, Serializable> arg = new HashMap<String, Serializable>();
        arg.put("showUserInfo", true);
        PageState.setBindState(1003);
        PopupActivity.show(2003, arg);
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }

    }

    /**
     * A three-second countdown that ticks every 500 ms. As an inner class, it finishes the
     * activity of the model that created it.
     */
    public final class AutoCloseTimer extends CountDownTimer {


        public AutoCloseTimer() {
            super(3000L, 500L);
        }

        /**
         * The ordering puts closing the page first and then dispatching queued callbacks.
         * onCloseWindow(106) is reported only when no callback data remains after dispatch. The
         * first-login flag is cleared so that later closes do not see it set.
         */
        public final void onFinish() {
            activity.finish();
            CallbackDispatcher.dispatchCallback();
            checkAd();
            PopupActivity.setBackLsnrHandlerStatus(false);
            if (CallbackDispatcher.callbackData == null || CallbackDispatcher.callbackData.size() == 0) {
                GameAccount.getInstance().getEventListener().onCloseWindow(106);
            }

            if (PageState.isFirstOnLogin()) {
                PageState.setFirstOnLogin(false);
            }

        }

        /**
         * Integer division truncates, so 2500 ms left shows 2, 1499 ms shows 1, and any tick under
         * 1000 ms shows 0.
         */
        public final void onTick(long millisUntilFinished) {
            getView().setTimerMsg(String.format(ToastUtils.getString("COM_KINGSOFT_TOAST_AUTO_CLOSE_WINSOW"), new Object[]{String.valueOf(millisUntilFinished / 1000L)}));
        }

        public final void cancelTimer() {
            this.cancel();
            // Nulling the shared static reference tells later button handlers that no countdown is
            // pending.
            UserInfoModel.this.timer = null;
        }
    }
}
