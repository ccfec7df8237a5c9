/*
 * Runs the payment success popup (code 4004). It builds a PaySuccessPage and routes that page's
 * bridge calls. Only closesPage and backPage are handled, both through the stored HeaderInterface;
 * any other name is logged.
 */
package com.obdetix.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity.HeaderInterface;
import com.obdetix.ui.web.PaySuccessPage;
import com.obdetix.util.UrlParser;

public class MPayResultHandler extends PopupAction {
	private PaySuccessPage view;
	HeaderInterface headerInterface;

	@Override
	public void init(Activity activity, Bundle extras) {
		view = new PaySuccessPage(activity);
		view.setPayCallback(new JsBridge());
	}

	public final class JsBridge {

		/**
		 * Names are matched exactly and case-sensitively, so for example "closePage" falls to the
		 * log branch.
		 */
		public final void dispatch(final String method) {
			String action = UrlParser.getMethodName(method);
			UrlParser.getParams(method);
			switch (action) {

				case "closesPage":
					headerInterface.close();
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
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * PopupActivity calls this before init, so the header is set before the page can call
	 * dispatch.
	 */
	@Override
	public void addJsInterface(HeaderInterface headerInterface, String interfaceName) {
		this.headerInterface = headerInterface;
	}
}
