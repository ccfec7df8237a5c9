/*
 * Starts the Microsoft account sign-in through LiveLogin. It keeps one shared instance and the
 * last Activity passed to getInstance. When there is no network it shows an error dialog and does
 * not open the sign-in.
 */
package com.obdetix.channel;

import android.app.Activity;

import com.obdetix.microsoft.LiveLogin;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.sdk.Session;

public final class MicrosoftDistributor extends PayDistributorBase {
	private static Activity activity;
	private static MicrosoftDistributor instance = null;

	public static MicrosoftDistributor getInstance(Activity mActivity) {
		if (instance == null)
			instance = new MicrosoftDistributor();
		// The stored Activity is replaced on every getInstance call, even when the instance
		// already exists.
		activity = mActivity;
		return instance;
	}

	public static Activity getActivity() {
		return activity;
	}

	public void start() {
		// 检测网络连接状态
		if (!CommonUtil.isNetworkConnected(Session.getCurrentContext())) {
			DialogUtil.showMessage("Error", ToastUtils.getString("COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_SURE"));
			return;
		}
		// Records this object as the shared instance before opening the sign-in popup.
		instance = this;
		LiveLogin.login();
	}
	
}
