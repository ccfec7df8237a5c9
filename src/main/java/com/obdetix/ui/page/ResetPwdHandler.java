/*
 * Runs the password-reset popup (code 1004). init builds a ForgetPasswordPage and a
 * ForgetPasswordModel over it, registers the JsBridge and restores the model's state. When the
 * launch extras carry a non-empty passportId, that value is filled in as the account. The bridge
 * routes page calls by name, with account, captcha and countdown actions going to the model and
 * close and back going to the HeaderInterface.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity.HeaderInterface;
import com.obdetix.ui.model.ForgetPasswordModel;
import com.obdetix.ui.web.ForgetPasswordPage;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

public class ResetPwdHandler extends PopupAction {
	private ForgetPasswordPage view;
	private ForgetPasswordModel model;
	private HeaderInterface headerInterface;
	private String TAG = ResetPwdHandler.class.getSimpleName();

	@Override
	public void init(Activity activity, Bundle extras) {
		Logger.debug(TAG, "call", "init view..");
		view = new ForgetPasswordPage(activity);
		Logger.debug(TAG, "call", "init model..");
		model = new ForgetPasswordModel(activity, view);

		Logger.debug(TAG, "call", "init button listener..");
		view.setJsMethods(new JsBridge());

		Logger.debug(TAG, "call", "check SMS send status..");
		model.restoreState();
		// TextUtils.isEmpty treats both a missing key (null) and an empty string as absent, so
		// setAccount only ever receives a non-empty id.
		if (!TextUtils.isEmpty(extras.getString("passportId"))) {
			view.setAccount(extras.getString("passportId"));
		}

	}

	public final class JsBridge {

		public final void dispatch(final String method) {
			String action = UrlParser.getMethodName(method);
			HashMap<String, String> params = UrlParser.getParams(method);
			switch (action) {
			case "closesPage":
				headerInterface.close();
				break;
			case "callPhone":
				model.callCustomerService();
				break;
			case "unlockTimer":
				model.resetCountdown();
				break;
			case "reSendMsg":
				model.requestCaptcha();
				break;
			case "resetPwd":
				// A missing captcha or pwd param passes null to the model.
				model.submitCaptcha(params.get("captcha"),
						params.get("pwd"));
				break;
			case "forgetPwd":
				// forgetPwd starts the flow with the account typed on the page. resetPwd then
				// finishes it with the captcha and new password.
				model.submitAccount(params.get("account"));
				break;
			case "backPage":
				headerInterface.goBack();
				break;
			default:
				Logger.error("WebInterface", "callMethod", "can not find " + method, null);
				break;

			}
		}
	}

	@Override
	public void addJsInterface(HeaderInterface headerInterface, String interfaceName) {
		this.headerInterface = headerInterface;
	}

}
