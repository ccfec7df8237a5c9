/*
 * Connects the game's share requests to ShareHelper. It keeps one shared instance and the last
 * Activity passed to getInstance. start logs in, and share either posts at once or, when no one is
 * logged in, saves the share data in TwitterManager and starts the login. Both methods stop with
 * an error dialog when there is no network.
 */
package com.obdetix.channel;

import android.app.Activity;

import com.obdetix.twitter.ShareHelper;
import com.obdetix.twitter.TwitterManager;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.sdk.Session;

import java.util.HashMap;

public final class TwitterDistributor extends PayDistributorBase {
	private static Activity activity;
	private static TwitterDistributor instance = null;

	/**
	 * The instance is created on the first call; the stored Activity is replaced on every call.
	 */
	public static TwitterDistributor getInstance(Activity mActivity) {
		if (instance == null)
			instance = new TwitterDistributor();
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
		// Records this object as the shared instance before calling ShareHelper.login.
		instance = this;
		ShareHelper.login();
	}

	/**
	 * 配置初始信息
	 */
	public void share(HashMap<String, Object> cpInfo) {
		if (!CommonUtil.isNetworkConnected(Session.getCurrentContext())) {
			DialogUtil.showMessage("Error", ToastUtils.getString("COM_KINGSOFT_DEVICE_NEEDNETWORKCONNECT_NETWORK_SURE"));
			return;
		}
		if (!ShareHelper.isLoggedIn()) {
			// The share data is kept in TwitterManager before login starts, so it is still
			// available after login finishes.
			TwitterManager.getInstance().setShareInfo(cpInfo);
			this.start();
		} else {
			ShareHelper.shareContent(cpInfo);
			// The saved share data is cleared after a direct share, so a later login does not find
			// earlier data waiting.
			TwitterManager.getInstance().setShareInfo(null);
		}
	}
	
}
