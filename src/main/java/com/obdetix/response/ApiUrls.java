/*
 * Builds full server URLs from an integer sign. A static table maps each sign to a path, and
 * buildUrl picks a host from the sign, debug mode and channel UI type, then appends the path. Sign
 * 11 (the pay callback path) and sign 13 (statistics) have their own hosts. Every other sign uses
 * the API host, with a separate host for non-default UI.
 */
package com.obdetix.response;

import android.text.TextUtils;

import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.sdk.Session;
import com.obdetix.util.CommonUtil;

import java.util.HashMap;

public class ApiUrls {
	private static final String tag = ApiUrls.class.getSimpleName();

	/**
	 * Filled once in the static block and never modified afterwards in this class. Signs 0 to 21
	 * each map to one path.
	 */
	private static HashMap<Integer, String> paths = new HashMap<Integer, String>();

	static {
		paths.put(0, "/sdk/account/login");
		paths.put(1, "/sdk/account/register");
		paths.put(2, "/sdk/account/sendMsg");
		paths.put(3, "/sdk/account/resetPassword");
		paths.put(4, "/sdk/account/bindPassport");
		paths.put(5, "/sdk/account/bindPhone");
		paths.put(6, "/sdk/account/hasBindPhone");
		paths.put(7, "/sdk/account/registerExpPlayer");
		paths.put(8, "/sdk/account/isExistPassport");
		paths.put(9, "/sdk/account/createOrder");
		paths.put(10, "/sdk/account/rechargeNotice");
		paths.put(11, "/mcharge2/callback/async/wap/alipayMinimalism.json");
		paths.put(12, "/sdk/account/getConfig");
		paths.put(13, "/sdk/statistics/report");
		paths.put(14, "/sdk/account/loginByToken");
		paths.put(15, "/sdk/account/getCaptcha");
		paths.put(16, "/sdk/account/resLastUpdate");
		paths.put(17, "/sdk/account/thirdPartyLogin");
		paths.put(18, "/sdk/account/getAd");
		paths.put(19, "/sdk/account/uploadGameInfo");
		paths.put(20, "/sdk/account/sendVerifyEmail");
		paths.put(21, "/sdk/account/forgetPassword");
	}

	/**
	 * An unknown sign still gets a host, but paths.get returns null, so the result ends in the
	 * text "null". For example, sign 18 in release mode with the default UI gives the API host
	 * followed by "/sdk/account/getAd".
	 */
	public static String buildUrl(Integer sign) {
		String url = "";
		switch (sign) {
		case 11:
			if (Session.isDebug())
				url = "http://203.0.113.10:8080";
			else
				url = "http://pay.service.example";
			break;
		case 13:
			if (Session.isDebug()) {
				url = "http://203.0.113.10:8899";
			} else {
				if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT)
					url = "https://log.service.example";
				else {
					url = "https://en.log.service.example";
				}
			}
			break;
		default:
			if (Session.isDebug()) {
				if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT)
					url = "http://203.0.113.10:10020";
				else {
					url = "http://203.0.113.20:10020";
				}
			} else {
				if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT)
					url = "https://api.service.example";
				else {
					url = "https://en.api.service.example";
				}
			}
			break;
		}
		// The game's setting com.obdetix.config.server, when given, replaces every host above.
		String server = CommonUtil.getMetaData("com.obdetix.config.server");
		if (!TextUtils.isEmpty(server)) {
			url = server;
		}
		// Only the sign is logged, not the resulting URL.
		Logger.debug(tag, "getURL", "get url for sign " + sign);
		return url + paths.get(sign);
	}
}
