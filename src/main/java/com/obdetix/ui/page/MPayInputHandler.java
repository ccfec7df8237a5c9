/*
 * Runs the telco payment input popup (code 4001). A TelcoPayPage calls JsBridge.dispatch with a
 * method string, which UrlParser splits into a name and params. MPayInputPage confirms the payment
 * with the type and money params, and backPaymentPage is handed to the page. closesPage and
 * backPage go to the HeaderInterface saved in addJsInterface, and unknown names are only logged.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity.HeaderInterface;
import com.obdetix.ui.web.TelcoPayPage;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

public class MPayInputHandler extends PopupAction {

	private TelcoPayPage view;
	private HeaderInterface headerInterface;

	@Override
	public void init(Activity activity, Bundle extras) {
		view = new TelcoPayPage(activity);
		view.setPayCallback(new JsBridge());

	}

	public final class JsBridge {

		public final void dispatch(final String method) {
			String action = UrlParser.getMethodName(method);
			HashMap<String, String> params = UrlParser.getParams(method);
			switch (action) {

				case "closesPage": {
					headerInterface.close();
					break;
				}
				case "MPayInputPage": {
					// A missing type or money param reaches confirmTelcoPay as null.
					view.confirmTelcoPay(params.get("type"),params.get("money"));
					break;
				}
				// Goes back to the payment popup and closes this one.
				case "backPaymentPage":
					view.backToPaymentPage();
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

	/**
	 * The body is empty, so results that PopupActivity forwards are ignored.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void addJsInterface(HeaderInterface headerInterface, String interfaceName) {
		this.headerInterface = headerInterface;
	}
}
