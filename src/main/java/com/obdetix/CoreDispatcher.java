/*
 * Routes SDK commands to their handler classes through a static table that maps each Commands
 * value to an ICall class. invoke records the calling activity in Session, creates a fresh handler
 * by reflection and returns that handler's result Bundle. Failures come back as a Bundle with
 * status -2 rather than as an exception.
 */
package com.obdetix;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.command.AdCommand;
import com.obdetix.command.EnterUserCenterCommand;
import com.obdetix.command.InitCommand;
import com.obdetix.command.LogoutCommand;
import com.obdetix.command.PayCommand;
import com.obdetix.command.ShareCommand;
import com.obdetix.command.UploadGameInfoCall;
import com.obdetix.iface.Commands;
import com.obdetix.iface.Dispatcher;
import com.obdetix.iface.ICall;
import com.obdetix.iface.KSCallbackListener;
import com.obdetix.sdk.Session;

import java.util.HashMap;

public class CoreDispatcher extends Dispatcher {
	private static CoreDispatcher _coreDispatcher = null;
	private static HashMap<Commands, Class> apiClassMap = new HashMap();
	static {
		apiClassMap.put(Commands.InitSdk, InitCommand.class);
		apiClassMap.put(Commands.Logout, LogoutCommand.class);
		apiClassMap.put(Commands.EnterUserCenter, EnterUserCenterCommand.class);
		apiClassMap.put(Commands.Pay, PayCommand.class);
		apiClassMap.put(Commands.Share, ShareCommand.class);
		apiClassMap.put(Commands.Advert, AdCommand.class);
		apiClassMap.put(Commands.UploadGameInfo, UploadGameInfoCall.class);
	}

	public synchronized static CoreDispatcher getInstance() {
		if ( _coreDispatcher == null)
			_coreDispatcher = new CoreDispatcher();
		return _coreDispatcher;
	}

	private CoreDispatcher() {
		_coreDispatcher = this;
	}

	public  Bundle invoke(Commands apiName, Bundle data, Activity activity, KSCallbackListener<?> listener) {
		Bundle result;
		Session.setCurrentActivity(activity);
		switch (apiName) {
		default:
			break;
		}

		Class<?> clazz = apiClassMap.get(apiName);
		if (clazz != null) {
			try {
				// A new handler is created per call, so handlers keep no state between
				// invocations. The class needs an accessible no-argument constructor; otherwise
				// the caught exception yields status -2 with no msg.
				return ((ICall) clazz.newInstance()).call(apiName, data, activity, listener);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			result = new Bundle();
			result.putInt("status", -2);
		} else {
			// Commands with no entry in the table get status -2 plus a msg naming the module and
			// the command.
			result = new Bundle();
			result.putInt("status", -2);
			result.putString("msg", String.format("%s模块中没有定义%s接口", "core", apiName.toString()));
		}

		return result;
	}
}
