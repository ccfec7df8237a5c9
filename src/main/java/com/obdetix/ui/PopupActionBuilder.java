/*
 * Turns an integer action code into a new PopupAction by looking the code up in a static table of
 * classes and creating an instance by reflection through its no-argument constructor.
 * PopupActivity creates one builder per launch, using the code from its intent, and calls build
 * once. All builders share the table, which is filled on the first lookup.
 */
package com.obdetix.ui;

import com.obdetix.log.Logger;
import com.obdetix.facebook.FacebookLogin;
import com.obdetix.facebook.FacebookShare;
import com.obdetix.google.GooglePay;
import com.obdetix.google.GooglePlusLogin;
import com.obdetix.microsoft.LiveLogin;
import com.obdetix.twitter.TwitterLogin;
import com.obdetix.twitter.TwitterShare;
import com.obdetix.twitter.WebLoginPage;
import com.obdetix.ui.page.AccountBindPage;
import com.obdetix.ui.page.AccountCenterPage;
import com.obdetix.ui.page.AccountListPage;
import com.obdetix.ui.page.EmailVerifyPage;
import com.obdetix.ui.page.LoginPage;
import com.obdetix.ui.page.MPayConfirmHandler;
import com.obdetix.ui.page.MPayHandler;
import com.obdetix.ui.page.MPayInputHandler;
import com.obdetix.ui.page.MPayResultHandler;
import com.obdetix.ui.page.MPayRetryHandler;
import com.obdetix.ui.page.PayPage;
import com.obdetix.ui.page.PhoneLoginHandler;
import com.obdetix.ui.page.PhoneRegisterPage;
import com.obdetix.ui.page.RegisterPassportPage;
import com.obdetix.ui.page.ResetPwdHandler;
import com.obdetix.ui.page.SettingsPage;
import com.obdetix.util.ToastUtils;

import java.util.HashMap;

public class PopupActionBuilder {
	private static String TAG = PopupActionBuilder.class.getSimpleName();
	private static HashMap<Integer, Class> classMap = null;
	private int actionType = -1;

	public PopupActionBuilder(int type) {
		actionType = type;
	}

	/**
	 * Returns null instead of throwing when building fails. For an unknown code, getActionClass
	 * returns null and calling newInstance on it throws NullPointerException, which is caught and
	 * logged here. A class without an accessible no-argument constructor, or one that is not a
	 * PopupAction (ClassCastException), ends the same way.
	 */
	public final PopupAction build() {
		PopupAction build = null;
		try {
			build = (PopupAction) getActionClass(actionType).newInstance();
		} catch (Exception e) {
			// The class is looked up again to build the message, so for an unknown code the log
			// shows "null".
			Logger.error(TAG, "build", ToastUtils.getString("COM_KINGSOFT_VIEW_BUILDER_NOTFIND") + String.valueOf(getActionClass(actionType)) + ToastUtils.getString("COM_KINGSOFT_VIEW_BUILDER_ABOUTSLOVE"), e);
		}
		return build;
	}

	// maps action codes to their handler classes, filled on first use
	private static Class<?> getActionClass(int type) {
		// Filled on the first call without locking. Lookup is by exact key. 60011 and 60041 are
		// separate keys, not part of the 6001–6006 run.
		if (classMap == null) {
			classMap = new HashMap<Integer, Class>();
			classMap.put(1002, PhoneRegisterPage.class);
			classMap.put(1003, RegisterPassportPage.class);
			classMap.put(1004, ResetPwdHandler.class);

			classMap.put(2001, AccountListPage.class);
			classMap.put(2002, AccountCenterPage.class);
			classMap.put(2003, LoginPage.class);
			classMap.put(2004, PhoneLoginHandler.class);

			classMap.put(3001, PayPage.class);
			classMap.put(4001, MPayInputHandler.class);
			classMap.put(4002, MPayConfirmHandler.class);
			classMap.put(4003, MPayHandler.class);
			classMap.put(4004, MPayResultHandler.class);
			classMap.put(4005, MPayRetryHandler.class);
			classMap.put(5001, AccountBindPage.class);

			classMap.put(5003, SettingsPage.class);

			classMap.put(5004, EmailVerifyPage.class);

			classMap.put(6001, GooglePlusLogin.class);
			classMap.put(60011, GooglePay.class);
			classMap.put(6002, FacebookLogin.class);
			classMap.put(6003, FacebookShare.class);
			classMap.put(6004, TwitterLogin.class);
			classMap.put(60041, WebLoginPage.class);
			classMap.put(6005, TwitterShare.class);
			classMap.put(6006, LiveLogin.class);

		}
		// Returns null for any code that is not in the table, for example 0 or 6007.
		return classMap.get(type);
	}
}
