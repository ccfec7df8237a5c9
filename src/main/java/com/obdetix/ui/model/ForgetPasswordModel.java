/*
 * Runs the forgot-password flow in two stages. submitAccount verifies the typed account; a "705"
 * reply leads to checkAccountBinding, where "710" calls requestCaptcha, 709 offers a dialog that
 * opens a service page, and any other code shows a toast. On returnCode 1, requestCaptcha stores
 * encrPhone and passportId in the static CountdownTimer, starts a 60-second countdown and moves
 * the page to its second stage through startCountdown. submitCaptcha sends the code and new
 * password; on returnCode 1 it clears the auth token and the countdown, opens a result popup and
 * finishes. restoreState reads CountdownTimer back so a new instance can resume the second stage,
 * while countdown and codeSent block repeat requests until resetCountdown clears them.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.sdk.account.api.PassportCheckApi;
import com.obdetix.ReturnCodeMessages;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.ForgetPasswordPage;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.CountdownTimer;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.InputValidator;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;

import org.json.JSONObject;

/**
 * 忘记密码 Model
 */
public class ForgetPasswordModel {
	private String tag = ForgetPasswordModel.class.getSimpleName();
	Activity activity;
	private ForgetPasswordPage view;
	private String passportId;

	/**
	 * Set from a returnCode-1 reply. It is shown in the sent-code toast and stored under
	 * "encrPhone" so restoreState can show it again.
	 */
	private String encrPhone;

	private String secondText;
	private String captchaCode;
	/**
	 * Set by startCountdown. While true, submitAccount refuses a new account. Only resetCountdown
	 * clears it.
	 */
	private boolean codeSent = false;
	/**
	 * Seconds left before another captcha may be requested. It is copied from
	 * CountdownTimer.getSeconds in startCountdown, and requestCaptcha returns early while it is
	 * above zero.
	 */
	private int countdown = 0;

	/**
	 * Construct
	 */
	public ForgetPasswordModel(Activity m_activity, ForgetPasswordPage mView) {
		if (m_activity == null) {
			Logger.error(tag, "ForgetPasswordModel", "Cant find Activity", null);
		} else {
			Logger.debug(tag, "ForgetPasswordModel", "init Model..");
			this.activity = m_activity;
			view = mView;
			secondText = ToastUtils.getString("SECOND");
		}
	}

	// restore stage
	public final void restoreState() {
		// CountdownTimer is used through static calls, so a passportId stored by an earlier
		// instance is seen here. It stays non-empty until submitCaptcha succeeds or a new request
		// clears it.
		if (!TextUtils.isEmpty(CountdownTimer.get("passportId"))) {
			passportId = CountdownTimer.get("passportId");
			view.setPassport(passportId);
			startCountdown(CountdownTimer.get("encrPhone"));
		} else {
			view.createDefaultLayout();
		}
	}

	/**
	 * 检查账号绑定手机
	 */
	final void checkAccountBinding() {
		PassportCheckApi.checkBinding(activity, view, new HttpCallback() {

			@Override
			public final void onSuccess(String m_response) {
				// Only the trimmed reply "710" goes on to request a captcha. Any other reply is
				// parsed as an integer, and 709 alone gets the service dialog instead of a toast.
				if (m_response.trim().equals("710")) {
					// get captcha
					requestCaptcha();
				} else {
					int rtCode = Integer.parseInt(m_response.trim());
					if (rtCode == 709) {
						String caption2 = ToastUtils
								.getString("PASSPORT_NOT_BIND_CUSTOMER_SERVICE");
						String confirmText = ToastUtils
								.getString("COM_KINGSOFT_DEVICE_YES");
						String cancelText = ToastUtils
								.getString("COM_KINGSOFT_DEVICE_NO");
						DialogUtil.showConfirm(activity, "", caption2,
								confirmText, cancelText,
								new DialogUtil.ConfirmCancelListener() {
									@Override
									protected final void onConfirm() {
										Uri contactUrl = Uri
												.parse("http://service.example/");
										Intent service = new Intent(
												Intent.ACTION_VIEW, contactUrl);
										activity.startActivity(service);
									}
								});
					} else {
						ToastUtils.showToast(activity,
								ReturnCodeMessages.getMessage(rtCode),
								Toast.LENGTH_SHORT);
					}
				}

			}

			@Override
			public final void onError(int errcode) {

			}

		});
	}

	/**
	 * 获取验证码
	 */
	public final void requestCaptcha() {

		// Returns while a countdown is running, so a second tap within the 60 seconds sends no
		// request.
		if (countdown > 0) {
			return;
		}
		PassportApi.CheckAccountAction.checkAccount(view, new HttpCallback() {

			@Override
			public final void onSuccess(String m_response) {
				try {
					JSONObject checkResponse = PassportCheckApi
							.parseJson(m_response);
					int rtCode = checkResponse.getInt("returnCode");
					switch (rtCode) {
					case 1:
						// The order matters: setSeconds(60) runs before the local startCountdown,
						// which reads getSeconds back into countdown. clear() runs before the two
						// puts, so only the new encrPhone and passportId remain stored. A
						// returnCode other than 1 leaves the page unchanged.
						encrPhone = checkResponse.getString("encrPhone");

						countdown = 60;
						CountdownTimer.setSeconds(countdown);
						// clear all
						CountdownTimer.clear();
						// put data
						CountdownTimer.put("encrPhone", encrPhone);
						CountdownTimer.put("passportId", passportId);
						// start count down
						CountdownTimer.startCountdown(countdown);
						// start send SMS
						startCountdown(encrPhone);
						break;
					}
				} catch (Exception err) {
					err.printStackTrace();
				}
			}

			@Override
			public final void onError(int errcode) {

			}
		});

	}

	/**
	 * 开始计时
	 */
	private void startCountdown(String m_encrPhone) {
		// 已经显示的情况下就不再显示了
		if (PageState.getViewType() != 4) {
			// to ForgetPassword2
			PageState.setViewType(4);

			UserDataStore.setOnSuccessPassport(passportId);
		}

		// The second-stage layout loads both after a fresh request and on restoreState.
		view.loadForgetPassword2();

		// restore countdown
		countdown = CountdownTimer.getSeconds();

		// A value of 60 becomes the text "60" followed by the SECOND string. The same text is also
		// set as the resend label below.
		view.setCountdown(countdown + "", secondText,
				ToastUtils.getString("COM_KINGSOFT_CAPTCHA_RESEND"));
		codeSent = true;
		ToastUtils.showToast(activity,
				ToastUtils.getString("ACCOUNT_FIND_PASSWORD_PHONE")
						+ m_encrPhone, Toast.LENGTH_SHORT);
		view.setReSendDelay(true);
		view.setReSendText(countdown + secondText);
	}

	/**
	 * 验检帐号
	 */
	public final void submitAccount(String _passport) {
		view.setPassport(_passport);
		// The account is written to the page before this check, but once a code has been sent no
		// new verification runs.
		if (codeSent) {
			ToastUtils.showToast(activity, ToastUtils
					.getString("COM_KINGSOFT_HTTP_RESPONSENAME_TOO_QUICK"),
					Toast.LENGTH_SHORT);
			return;
		}
		passportId = view.getPassport();
		CommonUtil.hideKeyboard(activity);
		if (TextUtils.isEmpty(passportId)) {
			ToastUtils.showToast(activity,
					ToastUtils.getString("ACCOUNT_REGISTER_FIELDS_ERROR"),
					Toast.LENGTH_SHORT);
		} else {

			PassportCheckApi.verifyAccount(view, new HttpCallback() {

				@Override
				public final void onSuccess(String m_response) {
					if (m_response.trim().equals("705")) {
						checkAccountBinding();
					} else {
						int rtCode = Integer.parseInt(m_response.trim());

						ToastUtils.showToast(activity,
								ReturnCodeMessages.getMessage(rtCode),
								Toast.LENGTH_SHORT);
					}

				}

				@Override
				public final void onError(int errcode) {

				}

			});

			// This runs as soon as the request is started, before its reply arrives.
			PageState.setAutoLogin(false);
		}
	}

	/**
	 * 呼叫客户服务电话
	 */
	public final void callCustomerService() {
		String caption1 = ToastUtils.getString("COM_KINGSOFT_DIALOG_TITLE");
		// The same string fills the dialog message and forms the "tel:" number that is dialed on
		// confirm.
		String caption2 = String.format(
				ToastUtils.getString("COM_KINGSOFT_DIALOG_CALL_MSG"),
				ToastUtils.getString("COM_KINGSOFT_CUSTOMER_SERVICE_MSG2_1"));
		String confirmText = ToastUtils.getString("COM_KINGSOFT_DEVICE_YES");
		String cancelText = ToastUtils.getString("COM_KINGSOFT_DEVICE_NO");
		DialogUtil.showConfirm(activity, caption1, caption2, confirmText,
				cancelText, new DialogUtil.ConfirmCancelListener() {

					@Override
					protected final void onConfirm() {
						Intent i = new Intent();
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which on Android needs the CALL_PHONE permission.
						i.setAction(Intent.ACTION_CALL);
						i.setData(Uri.parse("tel:"
								+ ToastUtils
										.getString("COM_KINGSOFT_CUSTOMER_SERVICE_MSG2_1")));
						activity.startActivity(i);
					}

				});

	}

	/**
	 * 手机短信重设密码
	 */
	public final void submitCaptcha(String captcha, String password) {
		view.setVerifCode(captcha);
		view.setPassword(password);
		// The password is read back from the page. When InputValidator.checkPassword rejects it,
		// the method returns and sends nothing.
		String passs = view.getPassword();

		captchaCode = view.getVerifCode();

		CommonUtil.hideKeyboard(activity);
		if (TextUtils.isEmpty(captchaCode)) {
			ToastUtils.showToast(activity,
					ToastUtils.getString("ACCOUNT_FIND_PASSWORD_CAPTCHA"),
					Toast.LENGTH_SHORT);
		} else if (!InputValidator.checkPassword(activity, passs)) {
			return;
		} else {
			PassportApi.ChangePasswordAction.changePassword(view,
					new HttpCallback() {

						@Override
						public final void onSuccess(String m_response) {
							try {
								// This reply is parsed with JSONObject directly, while the other
								// callbacks use PassportCheckApi.parseJson.
								JSONObject result = new JSONObject(m_response);
								int rtCode = result.getInt("returnCode");

								switch (rtCode) {
								case 1:
									PageState
											.setViewType(0);
									UserDataStore.clearAuthToken();
									// Bind state 1003 is set by AccountBindModel's popup methods;
									// it selects popup 2003 here instead of 2001.
									if (PageState.getBindState() == 1003) {
										PopupActivity.show(
												2003,
												null);
									} else {
										PopupActivity.show(
												2001,
												null);
									}
									// reset all
									CountdownTimer.stopCountdown();
									CountdownTimer.clear();
									if (!activity.isFinishing()) {
										activity.finish();
									}
									break;
								}
							} catch (Exception err) {
								err.printStackTrace();
							}
						}

						@Override
						public final void onError(int errcode) {

						}
					});
		}

	}

	/** 重设计时逻辑 */
	public final void resetCountdown() {
		// Clears both gates, so submitAccount and requestCaptcha work again.
		codeSent = false;
		countdown = 0;
		view.setReSendDelay(false);
	}

}
