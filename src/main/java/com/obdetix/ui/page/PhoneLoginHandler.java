/*
 * Runs the phone-binding popup (code 2004) for a logged-in user. init first checks LoginController
 * for a uid. It then builds a ConnectPhonePage with a ModifyPhoneModel around it, attaches the
 * JsBridge, and asks the model for the current SMS send status. Page calls are parsed by UrlParser
 * and routed by name: verification, code sending and countdown reset go to the model, and close
 * and back go to the HeaderInterface.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.obdetix.LoginController;
import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.PopupActivity.HeaderInterface;
import com.obdetix.ui.model.ModifyPhoneModel;
import com.obdetix.ui.web.ConnectPhonePage;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

public class PhoneLoginHandler extends PopupAction {
	private ConnectPhonePage view;
	private ModifyPhoneModel model;
	private HeaderInterface headerInterface;
	private String TAG = PhoneLoginHandler.class.getSimpleName();

	@Override
	public void init(Activity activity, Bundle extras) {
		Logger.debug(TAG, "call", "check login status..");
		// Without a uid it shows a toast, finishes the activity and returns before the view and
		// model are built.
		if (!LoginController.getInstance().hasUid()) {
			Logger.debug(TAG, "call", "not login..");
			ToastUtils.showToast(activity, ToastUtils.getString("KS_NOT_LOGING"), Toast.LENGTH_LONG);
			if (!activity.isFinishing()) {
				activity.finish();
				PopupActivity.setBackLsnrHandlerStatus(false);
			}
			return;
		}

		Logger.debug(TAG, "call", "init view..");
		view = new ConnectPhonePage(activity);
		Logger.debug(TAG, "call", "init model..");
		model = new ModifyPhoneModel(activity, view);

		Logger.debug(TAG, "call", "init button listener..");
		// The bridge is attached before checkSendStatus, so the page can already call dispatch
		// while the model restores its SMS state.
		view.setConnectCallback(new JsBridge());

		Logger.debug(TAG, "call", "check SMS send status..");
		model.checkSendStatus();
	}

	public final class JsBridge {

		public final void dispatch(final String method) {
			String action = UrlParser.getMethodName(method);
			HashMap<String, String> params = UrlParser.getParams(method);
			switch (action) {
			case "closesPage":
				headerInterface.close();
				break;
			// The name is matched as spelled, "connentPhone". Changing it here alone would send
			// the page's calls to the log branch.
			case "connentPhone":
				// captcha and pwd come from the parsed params; a missing one passes null.
				model.submitVerification(params.get("captcha"),
						params.get("pwd"));
				break;
			case "unlockTimer":
				model.resetCountdown();
				break;
			case "sendMsg":
				// The phone number comes from the page call's params.
				model.sendCode(params.get("phoneNumber"));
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
