/*
 * Drives the account-binding screen. bindAccount puts the typed credentials into the page and
 * checks that neither is empty. It then asks PassportCheckApi to verify the account. Only a
 * trimmed reply of "705" continues to fetchAccount, which calls the bind endpoint; on returnCode 1
 * it shows a success toast, opens popup 2002 and finishes the activity. Other codes become toasts
 * through ReturnCodeMessages. The two popup methods record bind state 1003 in PageState before
 * opening another popup and finishing this activity.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sdk.account.api.PassportCheckApi;
import com.obdetix.ReturnCodeMessages;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.BindingPage;
import com.obdetix.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 账号绑定 Model
 */
public class AccountBindModel {
	private String tag = AccountBindModel.class.getSimpleName();
	Activity activity;
	private BindingPage view;
	private String account = "";
	private String password = "";

	/**
	 * Construct
	 */
	public AccountBindModel(Activity context, BindingPage mView) {
		if (context == null) {
			Logger.error(tag, "ModifyPhoneModel", "Cant find Activity", null);
		} else {
			Logger.debug(tag, "ModifyPhoneModel", "init Model..");
			this.activity = context;
			view = mView;
		}
	}

	/**
	 * bind account
	 */
	public final void bindAccount(String m_account, String m_password) {
		// The values go into the page and are read back from it, so account and password hold what
		// the page's getters return. The page object, not these fields, is what the verify and
		// bind requests below receive.
		view.setPassport(m_account);
		view.setPassword(m_password);
		account = view.getPassport();
		password = view.getPassword();

		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(activity,
					ToastUtils.getString("ACCOUNT_EMPTY"), Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(activity, ToastUtils.getString("PASS_EMPTY"),
					Toast.LENGTH_SHORT);
		} else {
			PassportCheckApi.verifyAccount(view, new HttpCallback() {

				@Override
				public final void onSuccess(String m_response) {
					// Only the exact trimmed reply "705" moves on to binding. Any other reply is
					// parsed as an integer code and shown as that code's message.
					if (m_response.trim().equals("705")) {
						fetchAccount();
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
		}
	}

	// 获取账号信息
	private void fetchAccount() {
		PassportApi.PassportLogger.bindPassport(view, new HttpCallback() {

			@Override
			public final void onSuccess(String m_response) {
				try {
					// A returnCode of 1 takes the success path, and any other code is shown as its
					// message. A reply that fails to parse is only printed as a stack trace, with
					// no toast.
					JSONObject result = PassportCheckApi.parseJson(m_response);
					int rtCode = result.getInt("returnCode");
					if (rtCode == 1) {

						ToastUtils.showToast(activity,
								ToastUtils.getString("ACCOUNT_BIND_SUCCESS"),
								Toast.LENGTH_LONG);

						PopupActivity.show(2002,
								null);

						// Finishing is skipped when the activity is already finishing.
						if (!activity.isFinishing()) {
							activity.finish();
						}
					} else {

						ToastUtils.showToast(activity,
								ReturnCodeMessages.getMessage(rtCode),
								Toast.LENGTH_SHORT);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public final void onError(int errcode) {

			}
		});
	}

	public final void openRegisterPopup() {
		// The bind state is set before the popup opens, so it is already in PageState when the
		// register popup shows.
		PageState.setBindState(1003);

		// pop
		PopupActivity.show(1002, null);

		if (!activity.isFinishing()) {
			activity.finish();
		}

	}

	public final void openForgetPasswordPopup(String m_account) {
		HashMap<String, Serializable> args = new HashMap<String, Serializable>();
		// The typed account goes to the forgot-password popup under the key "passportId".
		args.put("passportId", m_account);

		// set bind flag
		PageState.setBindState(1003);

		// pop
		PopupActivity.show(1004, args);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

}
