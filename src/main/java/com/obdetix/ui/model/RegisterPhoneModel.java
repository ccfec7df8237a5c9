/*
 * Runs phone registration in two stages. checkPhone sends a valid number to the server check
 * through PhoneCheckCallback, requestCaptcha sends the captcha and arms the shared CountdownTimer,
 * and submitRegistration sends the captcha and password through CaptchaVerifyCallback. The
 * countdown lives both in the local countdownSeconds, which gates resending, and in
 * CountdownTimer, which restorePhone reads to resume the second stage.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.RegisterPhonePage;
import com.obdetix.util.CountdownTimer;
import com.obdetix.util.DeviceUtils;
import com.obdetix.util.InputValidator;
import com.obdetix.util.ToastUtils;
import com.sdk.account.api.PassportCheckApi;

import org.json.JSONObject;

/**
 * Model behind RegisterPhonePage: it checks the phone, requests a captcha with a 60-second resend
 * countdown kept in CountdownTimer, then submits registration.
 */
public class RegisterPhoneModel {
	Activity activity;
	private RegisterPhonePage view;
	private String tag = RegisterPhoneModel.class.getSimpleName();
	private String phoneNumber;
	private String captcha;
	private String password;
	/**
	 * Gates requestCaptcha. startCountdown also overwrites it from CountdownTimer.getSeconds, so
	 * it holds whatever that timer reports.
	 */
	private int countdownSeconds = 0;
	/**
	 * Replaced on every submitRegistration call.
	 */
	private boolean agreedProtocol = true;
	/**
	 * Localized unit label shown next to the countdown number; it is read once, in the
	 * constructor.
	 */
	private String timeUnit;

	/**
	 * With a null activity only an error is logged, so activity, view and timeUnit stay null.
	 */
	public RegisterPhoneModel(Activity activity, RegisterPhonePage view) {
		// The watcher is created but never attached to a view
		new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				PageStore.put("phoneNumber", getView().getPhoneNumber());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
		if (activity == null) {
			Logger.error(tag, "ModifyPhoneModel", "Cant find Activity", null);
		} else {
			Logger.debug(tag, "ModifyPhoneModel", "init Model..");
			this.activity = activity;
			this.view = view;
			timeUnit = ToastUtils.getString("SECOND");
			TextUtils.isEmpty(PageStore.get("phoneNumber"));
		}
	}

	public RegisterPhonePage getView() {
		return view;
	}

	/**
	 * This only acts while CountdownTimer holds "phonenum", which requestCaptcha stores after a
	 * successful send.
	 */
	public void restorePhone() {
		if (!TextUtils.isEmpty(CountdownTimer.get("phonenum"))) {
			phoneNumber = CountdownTimer.get("phonenum");
			// The stored number is put back into the view before the second stage loads.
			view.setPhoneNumber(phoneNumber);
			startCountdown();
		}
	}

	/**
	 * The number is read back from the view, so the checks run on what the view holds. An empty or
	 * malformed number only shows a toast, and only a valid one reaches the server check.
	 */
	public void checkPhone(String phoneNumber) {
		view.setPhoneNumber(phoneNumber);
		this.phoneNumber = view.getPhoneNumber();
		if (TextUtils.isEmpty(this.phoneNumber)) {
			// 显示不能为空
			ToastUtils.showToast(activity, ToastUtils.getString("PHONE_HINT"), Toast.LENGTH_SHORT);
		} else if (!DeviceUtils.isValidPhoneNumber(this.phoneNumber)) {
			// 显示正则错误
			ToastUtils.showToast(activity, ToastUtils.getString("PHONE_REGULAR"), Toast.LENGTH_SHORT);
		} else {
			// The model is handed to PhoneCheckCallback, which handles the server's answer.
			PassportCheckApi.verifyAccount(view, new PhoneCheckCallback(this));
		}
	}

	/**
	 * Checks run in order: captcha, then password, then agreement. A false from
	 * InputValidator.checkPassword stops submission with no toast here.
	 */
	public void submitRegistration(String captcha,
			String password, boolean agreedProtocol) {
		view.setVerifCode(captcha);
		view.setPassword(password);
		this.agreedProtocol = agreedProtocol;

		this.captcha = view.getVerifCode();
		this.password = view.getPassword();

		if (TextUtils.isEmpty(this.captcha)) {
			ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_FIND_PASSWORD_CAPTCHA"), Toast.LENGTH_SHORT);
		} else if (InputValidator.checkPassword(activity, this.password)) {
			if (!this.agreedProtocol) {
				ToastUtils.showToast(activity, ToastUtils.getString("NOT_COMFIRM_AGREEMENT"), Toast.LENGTH_SHORT);
			} else {
				// CaptchaVerifyCallback receives this model to act on the registration reply.
				PassportApi.RegisterAction.register(view, new CaptchaVerifyCallback(this));
			}
		}
	}

	public void requestCaptcha() {
		// A request is sent only when no countdown is running. countdownSeconds starts at 0 and
		// resetCountdown sets it back to 0.
		if (countdownSeconds <= 0) {
			// phoneNumber should already be set by checkPhone or restorePhone, because a
			// successful send stores it in CountdownTimer and shows it in the toast.
			PassportApi.CheckAccountAction.checkAccount(view,
					new HttpCallback() {
						@Override
						public void onSuccess(String result) {
							try {
								// A missing returnCode makes getInt throw, and the catch below
								// takes it.
								JSONObject object = PassportCheckApi.parseJson(result);
								int flag = object.getInt("returnCode");
								// Only returnCode 1 starts the countdown. Other codes change
								// nothing, and a parse error is only printed.
								if (flag == 1) {
									// For example, a successful send shows 60, and CountdownTimer
									// is started with the same 60.
									countdownSeconds = 60;
									CountdownTimer.setSeconds(countdownSeconds);
									// The order is seconds, clear, phone, start, the same order
									// sendVerifyEmail uses.
									CountdownTimer.clear();
									// Stored after clear, so clear cannot remove it; restorePhone
									// looks for exactly this key.
									CountdownTimer.put("phonenum", phoneNumber);
									CountdownTimer
											.startCountdown(countdownSeconds);
									// Moves the page to the second stage and shows the countdown
									// right after the send.
									startCountdown();
									// 显示发送成功信息
									ToastUtils.showToast(activity, String
											.format(
													ToastUtils.getString("COM_KINGSOFT_TOAST_CAPTCHA_SEND_TO_PHONE"),
													phoneNumber), Toast.LENGTH_SHORT);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						@Override
						public void onFailure(int requestCode) {
						}
					});
		}
	}

	/**
	 * This is called after a fresh send and from restorePhone, so the sent toast shows in both
	 * cases. The seconds shown come from CountdownTimer, not the local field.
	 */
	public void startCountdown() {
		// Loads the captcha-and-password layout before its countdown and submit text are set
		// below.
		view.loadRegisterPhone2();
		ToastUtils.showToast(activity, String.format(
				ToastUtils.getString("COM_KINGSOFT_TOAST_CAPTCHA_SEND_TO_PHONE"),
				phoneNumber), Toast.LENGTH_SHORT);
		// View type 4 and a disabled back handler are set on every entry to the second stage.
		PageState.setViewType(4);
		PopupActivity.setBackLsnrHandlerStatus(false);
		// If CountdownTimer reports 45, for example, the view shows "45" with timeUnit, and
		// requestCaptcha stays blocked while this is above 0.
		countdownSeconds = CountdownTimer.getSeconds();
		view.setCountdown(countdownSeconds + "", timeUnit, ToastUtils.getString("COM_KINGSOFT_CAPTCHA_RESEND"));
		// Bind state 1003 is what UserInfoModel.openBindPassportPopup sets. It selects the binding
		// caption over the register one.
		if (PageState.getBindState() == 1003) {
			view.setSubmitText(ToastUtils.getString("COM_KINGSOFT_REGISTER_BINDING_TXT"));
		} else {
			view.setSubmitText(ToastUtils.getString("COM_KINGSOFT_REGISTER_CONFIRM"));
		}
	}

	public void openServiceProtocol() {
		Uri uri = Uri.parse("http://my.passport.example/protocol/help/serviceProtocol");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}

	public void closeWindow() {
		PopupActivity.show(1003, null);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * Setting 0 lets requestCaptcha send again.
	 */
	public void resetCountdown() {
		countdownSeconds = 0;
		// The view's resend delay is switched off at the same time, so the two stay in step.
		view.setReSendDelay(false);
	}

}
