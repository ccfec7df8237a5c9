/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay.PayReq), not the real SDK.
 * The fields of a WeChat pay request, filled by the caller and sent through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelpay;

/**
 * No BaseReq parent or checkArgs, unlike the SDK.
 */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;
}
