/*
 * Runs the card-number confirmation popup (code 4002). init builds a CardNumberPage and gives it a
 * JsBridge, whose dispatch splits a method string with UrlParser and routes it by name. closesPage
 * and backPage go to the HeaderInterface stored by addJsInterface, which PopupActivity calls
 * before init.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity.HeaderInterface;
import com.obdetix.ui.web.CardNumberPage;
import com.obdetix.util.UrlParser;

import java.util.HashMap;

public class MPayConfirmHandler extends PopupAction {
	private CardNumberPage view;
	HeaderInterface headerInterface;

	@Override
	public void init(Activity activity, Bundle extras) {
		view = new CardNumberPage(activity);
		view.setPayCallback(new JsBridge());
	}

	public final class JsBridge {

		public final void dispatch(final String method) {
			String action = UrlParser.getMethodName(method);
			HashMap<String, String> params = UrlParser.getParams(method);
			switch (action) {

				case "closesPage":
					headerInterface.close();
					break;
				case "MPayConfirmPage":
					// The card number and password come from the parsed params; a missing key
					// passes null.
					view.submitCardNumber(params.get("cardNumber"), params.get("cardPwd"));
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
