/*
 * Initializes the SDK: it stores the app id and key from the bundle in SdkConfig, then starts
 * login.
 */
package com.obdetix.command;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.LoginController;
import com.obdetix.SdkConfig;
import com.obdetix.iface.Commands;
import com.obdetix.iface.ICall;
import com.obdetix.iface.KSCallbackListener;
import com.obdetix.log.Logger;

public class InitCommand implements ICall {
	@Override
	public Bundle call(Commands apiName, Bundle bundle, Activity activity,
			KSCallbackListener<?> callback) {
		if (bundle != null) {
			String appid = bundle.getString("appid");
			String appkey = bundle.getString("appkey");
			Logger.debug("InitCommander", "init", "2.1.4");
			// Config is set before startLogin, so login runs with these values. A null bundle
			// skips both steps.
			SdkConfig.setAppId(appid);
			SdkConfig.setAppKey(appkey);

			LoginController.getInstance().startLogin();
		}
		return null;
	}
}
