/*
 * Backs the email-verification page. sendVerifyEmail requests one verification email and starts a
 * 60-second resend countdown, kept in the shared CountdownTimer together with the passport id and
 * password. restoreCountdown resumes that countdown when the page reopens for the same passport.
 * loginAfterVerify logs in; on a code-1 reply it either rejects the result under the alternate UI
 * or completes login and closes the page. emailSent blocks repeat sends until resetEmailSent
 * clears it.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdetix.AccountSession;
import com.obdetix.CallbackDispatcher;
import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.response.BindCodeResult;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.web.VerifyEmailPage;
import com.obdetix.util.CountdownTimer;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;

public class XoyoVerifyEmailModel {
	private Activity activity;
	private String tag = XoyoVerifyEmailModel.class.getSimpleName();
	private VerifyEmailPage view;
	/**
	 * Seconds left before a resend is allowed. It is set to 60 after a successful send, or copied
	 * from CountdownTimer when restoring.
	 */
	private int countdownSeconds;
	private String timeUnit = ToastUtils.getString("SECOND");
	/**
	 * Guards sendVerifyEmail. Only a successful send or a restored countdown sets it, and only
	 * resetEmailSent clears it.
	 */
	private boolean emailSent = false;

	public XoyoVerifyEmailModel(Activity activity, VerifyEmailPage view) {
		if (activity == null) {
			Logger.error(tag, "XoyoVerifyEmailModel", "Cant find Activity",
					null);
		} else {
			Logger.debug(tag, "XoyoVerifyEmailModel", "init Model..");
			this.activity = activity;
			this.view = view;
		}
	}

	/**
	 * Static, so the login callback can call it. It drops queued callbacks, the stored auth token
	 * and the AccountSession state, including the login state.
	 */
	public static void clearSession() {
		CallbackDispatcher.clearCallback();
		UserDataStore.clearAuthToken();
		AccountSession.getInstance().clearSession();
		AccountSession.getInstance().resetLoginState();
	}

	public void restoreCountdown() {
		String tmpPassport = CountdownTimer.get("passportId");
		// The countdown resumes only when its saved passport id matches the page's. After a send
		// for "p1", reopening the page for "p2" restores nothing and leaves sending allowed.
		if (!TextUtils.isEmpty(tmpPassport)
				&& tmpPassport.equals(view.getPassport())) {
			countdownSeconds = CountdownTimer.getSeconds();
			emailSent = true;
			view.setReSendText(countdownSeconds + timeUnit);
			view.setCountdown(countdownSeconds + "", timeUnit,
					ToastUtils.getString("COM_KINGSOFT_RESEND"));
			// Writing the remaining seconds back before restarting makes CountdownTimer continue
			// from that value instead of from 60.
			CountdownTimer.setSeconds(countdownSeconds);
			CountdownTimer.startCountdown(countdownSeconds);
		}
	}

	public void loginAfterVerify() {
		PassportApi.AccountView.login(view, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				BindCodeResult mBindCodeResult = new BindCodeResult();
				mBindCodeResult.parseResponse(result);
				// A reply whose code is not 1 is ignored, as is a transport failure. Under the
				// alternate channel UI, a bind-email code of "709" shows the verify-fail toast and
				// clears the session. Every other code-1 reply marks auto-login, empties
				// PageStore, dispatches queued callbacks and resets the view type before closing.
				if (mBindCodeResult.code == 1) {
					if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_ALTERNATE
							&& mBindCodeResult.getBindEmailCode().equals("709")) {
						ToastUtils.showToast(activity, ToastUtils.getString("COM_KINGSOFT_VERIFY_FAIL"), Toast.LENGTH_SHORT);
						clearSession();
					} else {
						PageState.setAutoLogin(true);
						PageStore.clear();
						CallbackDispatcher.dispatchCallback();
						PageState.setViewType(0);
						if (!activity.isFinishing()) {
							activity.finish();
						}
					}
				}
			}

			@Override
			public void onFailure(int requestCode) {

			}
		});
	}

	public void sendVerifyEmail() {

		if (!emailSent) {
			// An empty passport is only logged: no request is made and emailSent stays false.
			if (TextUtils.isEmpty(view.getPassport())) {
				Logger.error(tag, "sendVerifyEmail", "passport id is null",
						null);
			} else {
				PassportApi.SendCaptchaAction.sendCaptcha(view,
						new HttpCallback() {
							@Override
							public void onSuccess(String content) {
								ToastUtils
										.showToast(
												activity,
												ToastUtils
														.getString("COM_KINGSOFT_SEND_VERIFY_EMAIL_SUCCESS"),
												Toast.LENGTH_SHORT);
								countdownSeconds = 60;
								emailSent = true;
								CountdownTimer.setSeconds(countdownSeconds);
								// The store is cleared before the new passport id and password go
								// in, so restoreCountdown matches only the passport of this latest
								// send.
								CountdownTimer.clear();
								CountdownTimer.put("passportId", view.getPassport());
								CountdownTimer.put("password", view.getPassword());
								CountdownTimer.startCountdown(countdownSeconds);
								view.setCountdown(
										countdownSeconds + "",
										timeUnit,
										ToastUtils
												.getString("COM_KINGSOFT_RESEND"));
							}

							@Override
							public void onFailure(int requestCode) {
							}
						});
			}
		}
	}
	
	public void resetEmailSent() {
		emailSent = false;
	}
}
