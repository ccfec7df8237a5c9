/*
 * Fills the login-complete page and handles leaving it. refreshPage rebuilds the default layout
 * before showLoginMessage writes the account line. showLoginMessage also saves the current
 * passport id, token and uid through AccountSession. exitToPopup clears the session and the stored
 * page type, then opens popup 5001.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.text.TextUtils;

import com.obdetix.AccountSession;
import com.obdetix.LoginController;
import com.obdetix.log.Logger;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.LoginCompletePage;
import com.obdetix.util.ToastUtils;

public class XoyoLoginCompleteModel {
	private Activity activity;
	private String tag = XoyoLoginCompleteModel.class.getSimpleName();
	private LoginCompletePage view;
	private String accountName;

	public XoyoLoginCompleteModel(Activity activity, LoginCompletePage view) {
		if (activity == null) {
			Logger.error(tag, "XoyoLoginCompleteModel",
					"Cant find Activity", null);
		} else {
			Logger.debug(tag, "XoyoLoginCompleteModel", "init Model..");
			this.activity = activity;
			this.view = view;
		}
	}

	public void refreshPage() {
		view.createDefaultLayout();
		showLoginMessage();
	}

	public void showLoginMessage() {
		accountName = AccountSession.getInstance().getPassportId();
		AccountSession.getInstance().getUid();
		String msg;
		// A uid without a passport id gets the quick-login label. Otherwise the message template
		// is filled with the passport id when AccountSession has no account name. When it has one,
		// the template is filled with that account name and prefixed with the third-party
		// nickname, so nickname "Ann" and account "a1" give "Ann" followed by the template filled
		// with "a1".
		if (LoginController.getInstance().hasUid()
				&& !LoginController.getInstance().hasPassportId()) {
			msg = ToastUtils.getString("XOYO_QUICK_LOGIN_NAME");
		} else {
			if (TextUtils.isEmpty(AccountSession.getInstance().getAccountName())) {
				msg = String.format(
						ToastUtils.getString("XOYOBOX_LOGIN_COMPLETE_MSG"),
						accountName);
			}else {
				msg = AccountSession.getInstance()
						.getTpNickName()
						+ String.format(ToastUtils
								.getString("XOYOBOX_LOGIN_COMPLETE_MSG"),
								AccountSession.getInstance()
										.getAccountName());
			}

		}
		view.setAccount(msg);
		// This save runs on every display, so each refreshPage saves the same session values
		// again.
		AccountSession.getInstance().saveAccount(
				AccountSession.getInstance().getPassportId(),
				AccountSession.getInstance().getPassportToken(),
				AccountSession.getInstance().getUid());
	}

	public void exitToPopup() {
		LoginController.getInstance().clearSession();
		PageStore.remove("xoyoPageType");
		PopupActivity.show(5001, null);
		// The activity is finished only after the next popup has been requested, and without an
		// isFinishing check.
		activity.finish();
	}
}
