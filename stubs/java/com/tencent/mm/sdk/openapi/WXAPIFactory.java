/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), not the real SDK.
 * WeChat is not installed and nothing is paid. The IWXAPI it makes remembers the app id given to
 * registerApp (true) and records each request given to sendReq (true). A test reads them through
 * WXAPIFactory.getLastRegisteredAppId() and WXAPIFactory.getLastSentReq().
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
	private static volatile String lastRegisteredAppId;
	private static volatile PayReq lastSentReq;

	private WXAPIFactory() {
	}

	/**
	 * Context is ignored here, while the SDK's createWXAPI uses it to reach WeChat.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(appId);
	}

	public static String getLastRegisteredAppId() {
		return lastRegisteredAppId;
	}

	public static PayReq getLastSentReq() {
		return lastSentReq;
	}

	private static final class StandInApi implements IWXAPI {
		private String appId;

		StandInApi(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			lastRegisteredAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(PayReq req) {
			lastSentReq = req;
			return true;
		}
	}
}
