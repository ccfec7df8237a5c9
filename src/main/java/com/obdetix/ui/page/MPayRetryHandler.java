/*
 * Runs the payment failure popup (code 4005). It builds a PayFailPage whose bridge calls reach
 * dispatch. closesPage and backPage are routed to the stored HeaderInterface, while MPayRetry and
 * backPaymentPage are handed to the page.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity.HeaderInterface;
import com.obdetix.ui.web.PayFailPage;
import com.obdetix.util.UrlParser;

public class MPayRetryHandler extends PopupAction {
	private PayFailPage view;
	private HeaderInterface headerInterface;

	@Override
	public void init(Activity activity, Bundle extras) {
		view = new PayFailPage(activity);
		view.setPayCallback(new JsBridge());
	}

	public final class JsBridge {

		/**
		 * "MPayRetry" resubmits the payment and "backPaymentPage" goes back to the payment popup.
		 * Unknown names are only logged.
		 */
		public final void dispatch(final String method) {
			String action = UrlParser.getMethodName(method);
			UrlParser.getParams(method);
			// Names are matched exactly and case-sensitively; anything else reaches the default
			// branch.
			switch (action) {
				case "closesPage":
					headerInterface.close();
					break;
				case "MPayRetry":
					view.submitPayRequest();
					break;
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

	@Override
	public void addJsInterface(HeaderInterface headerInterface, String interfaceName) {
		// PopupActivity sets this before init, and dispatch relies on it for closesPage and
		// backPage.
		this.headerInterface = headerInterface;
	}
}
