/*
 * Drives the change of the bound phone. sendCode checks the typed number and calls the
 * check-account endpoint; on code 1 it sets view type 4, stores the phone in the static
 * CountdownTimer, starts a 60-second countdown and locks the number field. submitVerification
 * refuses until startCountdown has run, checks that captcha and password are not empty, then calls
 * the bind endpoint. A reply of exactly "1" clears the countdown, shows popup 2002 and finishes
 * the activity. checkSendStatus restores a stored phone and resumes the countdown, and
 * resetCountdown zeroes the local countdown and unlocks the number field.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.ConnectPhonePage;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.CountdownTimer;
import com.obdetix.util.DeviceUtils;
import com.obdetix.util.ToastUtils;

/**
 * 修改绑定手机 Model
 */
public class ModifyPhoneModel {
	private String tag = ModifyPhoneModel.class.getSimpleName();
	Activity activity;
	private ConnectPhonePage view;
	private String secondText;
	private String phone;
	/**
	 * While above zero, sendCode only copies the number into the page. It is filled from
	 * CountdownTimer.getSeconds in startCountdown.
	 */
	int countdown = 0;
	/**
	 * Set only in startCountdown. resetCountdown does not clear it, so submissions stay allowed
	 * after the first send.
	 */
	private boolean codeSent = false;
	private String captchaCode;

	/**
	 * Construct
	 */
	public ModifyPhoneModel(Activity context, ConnectPhonePage mView) {
		if (context == null) {
			Logger.error(tag, "ModifyPhoneModel", "Cant find Activity", null);
		} else {
			Logger.debug(tag, "ModifyPhoneModel", "init Model..");
			this.activity = context;
			view = mView;

			secondText = ToastUtils.getString("SECOND");
		}
	}

	public final ConnectPhonePage getView() {
		return view;
	}

	/**
	 * 发送短信
	 */
	public final void sendCode(String m_phone) {
		// The number reaches the page even while a countdown is running.
		view.setPhoneNumber(m_phone);
		if (countdown > 0) {
			// 计时尚未结束
		} else {
			CommonUtil.hideKeyboard(activity);
			phone = view.getPhoneNumber();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToast(activity,
						ToastUtils.getString("PHONE_EMPTY"), Toast.LENGTH_SHORT);
			} else if (!DeviceUtils.isValidPhoneNumber(phone)) {
				ToastUtils.showToast(activity,
						ToastUtils.getString("PHONE_REGULAR"),
						Toast.LENGTH_SHORT);
			} else {

				PassportApi.CheckAccountAction.checkAccount(view,
						new HttpCallback() {

							@Override
							public final void onSuccess(String m_response) {
								PassportApi.BaseResult result = new PassportApi.BaseResult();
								result.parseResponse(m_response);
								// Only code 1 locks the field and starts the countdown. Any other
								// code leaves the page unchanged.
								if (result.code == 1) {
									// to ModifyPhone2
									PageState
											.setViewType(4);
									countdown = 60;
									CountdownTimer.setSeconds(countdown);
									// clear all
									CountdownTimer.clear();
									// put data
									CountdownTimer.put("phone", getView()
											.getPhoneNumber());

									// start count down
									CountdownTimer.startCountdown(countdown);
									getView().setOnLockPhoneNumber(true);
									startCountdown();
								}
							}

							@Override
							public final void onError(int errcode) {

							}
						});
			}
		}
	}

	/**
	 * 验证码验证提交
	 */
	public final void submitVerification(String captcha, String password) {
		if (!codeSent) {
			ToastUtils.showToast(activity,
					ToastUtils.getString("COM_KINGSOFT_TOAST_GET_CAPTCHA_MSG"),
					Toast.LENGTH_SHORT);
		} else {
			view.setVerifCode(captcha);
			view.setPassword(password);
			CommonUtil.hideKeyboard(activity);
			captchaCode = view.getVerifCode();
			if (TextUtils.isEmpty(captchaCode)) {
				ToastUtils.showToast(activity,
						ToastUtils.getString("ACCOUNT_FIND_PASSWORD_CAPTCHA"),
						Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(view.getPassword())) {
				ToastUtils.showToast(activity,
						ToastUtils.getString("PASS_EMPTY"), Toast.LENGTH_SHORT);
			} else {
				PassportApi.AccountBinder.bindAccount(view,
						new HttpCallback() {

							@Override
							public final void onSuccess(String m_response) {

								// Only the untrimmed string "1" counts as success. Any other reply
								// leaves the page and timer as they are.
								if (m_response.equals("1")) {
									// to default
									PageState.setViewType(0);
									CountdownTimer.stopCountdown();
									// 绑定成功后清除计时器
									CountdownTimer.clear();
									// 弹出绑定成功气泡
									PopupActivity.show(
											2002,
											null);

									if (!activity.isFinishing()) {
										activity.finish();
									}
								}

							}

							@Override
							public final void onError(int errcode) {

							}
						});

			}
		}

	}

	/**
	 * retore someting..
	 */
	public final void checkSendStatus() {
		// read phone & 更新倒计时
		if (!TextUtils.isEmpty(CountdownTimer.get("phone"))) {
			// get phone num
			phone = CountdownTimer.get("phone");
			// The stored phone fills the page even when its countdown has reached zero. Only the
			// lock and countdown depend on seconds remaining.
			view.showPhoneNumber(phone);
			view.setPhoneNumber(phone);

			if (CountdownTimer.getSeconds() > 0) {
				Logger.debug(tag, "checkSendStatus", "SMS already sent..");
				// set lock
				view.setOnLockPhoneNumber(true);
				// show msg
				ToastUtils.showToast(activity, String.format(ToastUtils
						.getString("COM_KINGSOFT_TOAST_CAPTCHA_SEND_TO_PHONE"),
						phone), Toast.LENGTH_SHORT);
				// local start count down
				startCountdown();
			}
		}
	}

	// 开始倒计时
	final void startCountdown() {
		// This flag is what allows submitVerification to send anything.
		codeSent = true;
		ToastUtils.showToast(activity, String.format(ToastUtils
				.getString("COM_KINGSOFT_TOAST_CAPTCHA_SEND_TO_PHONE"), phone),
				Toast.LENGTH_SHORT);
		// The value is read back from the shared timer, so a resumed screen shows the seconds
		// still left rather than 60.
		countdown = CountdownTimer.getSeconds();

		view.setCountdown(countdown + "", secondText,
				ToastUtils.getString("COM_KINGSOFT_CAPTCHA_RESEND"));
		view.setReSendText(countdown + secondText);
		view.setReSendDelay(true);
	}

	/** 重设计时逻辑 */
	public final void resetCountdown() {
		countdown = 0;
		// Unlocking the number lets the user edit it before the next sendCode.
		view.setReSendDelay(false);
		view.setOnLockPhoneNumber(false);
	}
}
