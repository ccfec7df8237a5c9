package com.obdetix.ui.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity.HeaderInterface;
import com.obdetix.ui.web.CardRechargePage;
import com.obdetix.util.UrlParser;

/**
 * Card recharge popup for action 4003.
 */
public class MPayHandler extends PopupAction{
	private CardRechargePage view;
	private HeaderInterface headerInterface;
	
	@Override
	public void init(Activity activity, Bundle extras) {
		view = new CardRechargePage(activity);
		view.setPayCallback(new JsBridge());
		view.getWebView().addJavascriptInterface(headerInterface, "AndroidHeader");
	}

	public final class JsBridge {
		/**
		 * Routes page calls by name. "MPay" submits the card recharge; unknown names are only
		 * logged.
		 */
		public final void dispatch(final String method) {
			String action = UrlParser.getMethodName(method);
			UrlParser.getParams(method);
			switch (action) {
				case "closesPage":
					headerInterface.close();
					break;
				
				case "MPay":
					view.submitPayRequest();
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
		// Unlike the other actions, this one also registers the bridge on its page's WebView, once
		// init has built it.
		this.headerInterface = headerInterface;
	}
}
