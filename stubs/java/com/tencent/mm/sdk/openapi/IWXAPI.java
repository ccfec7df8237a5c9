/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI), not the real SDK.
 * Made by WXAPIFactory.createWXAPI; see WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/**
	 * Takes only PayReq; the SDK's sendReq takes any BaseReq.
	 */
	boolean sendReq(PayReq req);
}
