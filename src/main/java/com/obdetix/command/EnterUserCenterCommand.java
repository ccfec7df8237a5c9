/*
 * Routes the EnterUserCenter command to the account popup. Other command names do nothing, and the
 * method always returns null.
 */
package com.obdetix.command;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.LoginController;
import com.obdetix.iface.Commands;
import com.obdetix.iface.ICall;
import com.obdetix.iface.KSCallbackListener;

public class EnterUserCenterCommand implements ICall {
	@Override
	public Bundle call(Commands apiName, Bundle bundle, Activity activity,
			KSCallbackListener<?> callback) {
		switch (apiName) {
		case EnterUserCenter: {
			LoginController.showAccountPopup();
		}
		default:
			break;
		}
		return null;
	}
}
