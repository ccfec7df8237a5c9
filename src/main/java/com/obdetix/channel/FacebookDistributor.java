/*
 * Opens the social-sharing flow through FacebookHelper. getInstance keeps one shared instance and
 * records the latest Activity passed in. start initializes the helper, and share hands over the
 * game's share data. Both check for a network first; when none is available they show an error
 * dialog and stop there.
 */
package com.obdetix.channel;

import android.app.Activity;

import com.obdetix.facebook.FacebookHelper;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.sdk.Session;

import java.util.HashMap;

public final class FacebookDistributor extends PayDistributorBase {
	private static Activity activity;
	private static FacebookDistributor instance = null;

	/**
	 * The instance is created once, but the stored Activity is replaced on every call, so
	 * getActivity returns whichever Activity asked last.
	 */
	public static FacebookDistributor getInstance(Activity mActivity) {
		if (instance == null)
			instance = new FacebookDistributor();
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
		// start also records this object as the shared instance, so getInstance returns it
		// afterwards.
		instance = this;
		FacebookHelper.init();
	}

	/**
	 * 配置初始信息
	 */
	public static void share(HashMap<String, Object> cpInfo) {
		// share is static and needs no instance; the same network check guards it before the data
		// reaches FacebookHelper.
		if (!CommonUtil.isNetworkConnected(Session.getCurrentContext())) {
			DialogUtil.showMessage("Error", ToastUtils.getString("COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_SURE"));
			return;
		}

		FacebookHelper.share(cpInfo);
	}

}
