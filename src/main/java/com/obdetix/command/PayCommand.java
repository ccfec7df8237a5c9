/*
 * Builds a PayRequest from the JSON in the bundle's "payRequest" and starts a payment. Without a
 * "payConfig" entry, the default PaymentLauncher runs. With one, its "channel" selects a
 * distributor, and only channel 1, Google Play, is handled. In both paths the request is
 * registered with PayRequest.setCurrentRequest just before the payment UI is started.
 */
package com.obdetix.command;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.AccountSession;
import com.obdetix.PaymentLauncher;
import com.obdetix.channel.GooglePlayDistributor;
import com.obdetix.iface.Commands;
import com.obdetix.iface.ICall;
import com.obdetix.iface.KSCallbackListener;
import com.obdetix.pay.PayRequest;
import com.obdetix.sdk.utils.Hashon;
import com.obdetix.util.DialogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCommand implements ICall {

	@Override
	public Bundle call(Commands apiName, Bundle bundle, Activity activity,
			KSCallbackListener<?> callback) {
		switch (apiName) {
		case Pay: {
			if (bundle != null) {
				String payRequestConfig = bundle.getString("payRequest");
				PayRequest payRequest = new PayRequest();

				JSONObject config = null;
				// Required keys are read with get, so a missing productId, productName,
				// productDec, Price or amount stops filling at that key. Price and amount arrive
				// as digit strings, e.g. "600" becomes 600.
				try {
					config = new JSONObject(payRequestConfig);
					payRequest.setUid(AccountSession.getInstance().getUid());
					payRequest.setProductId(String.valueOf(config
							.get("productId")));
					payRequest.setProductName(String.valueOf(config
							.get("productName")));
					payRequest.setProductDesc(String.valueOf(config
							.get("productDec")));
					payRequest.setPrice(Integer.valueOf((String) config.get("Price"))
							.intValue());

					payRequest.setAmount(Integer.valueOf((String) config.get("amount"))
							.intValue());

					payRequest.setPriceTitle(String.valueOf(config
							.get("priceTitle")));
					// Optional fields are copied only when their key is present, so absent ones
					// keep the PayRequest defaults.
					if (config.has("serverId")) {
						payRequest.setServerId(String.valueOf(config.opt("serverId")));
					}

					if (config.has("serverName"))
						payRequest.setServerName(String.valueOf(config.opt("serverName")));
					if (config.has("roleId")) {
						payRequest.setRoleId(String.valueOf(config.opt("roleId")));
					}
					
					if (config.has("roleName")) {
						payRequest.setRoleName(String.valueOf(config.opt("roleName")));
					}
					if (config.has("ext")) {
						payRequest.setExt(String.valueOf(config.opt("ext")));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (bundle.containsKey("payConfig")) {
					if (!bundle.containsKey("payConfig")) {
						DialogUtil.showMessage("payment",
								"can not find pay config.");
					} else {
						String str = bundle.getString("payConfig");
						Hashon hashon = new Hashon();
						HashMap configMap = hashon
								.fromJson(str);
						// channelId stays 0 if "channel" is missing or unparsable. 0 matches no
						// case, so nothing is launched.
						int channelId = 0;
						try {
							channelId = Integer.parseInt((String) new JSONObject(
									str).get("channel"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						switch (channelId) {
						case 1:
							GooglePlayDistributor distributor = new GooglePlayDistributor();
							// The Google Play path runs only when configure returns non-null.
							// skuName is read from the payRequest JSON, not from payConfig. A
							// missing skuName is only logged, and the popup still opens.
							if (distributor.configure(configMap) != null) {
								try {
									payRequest.setSkuName(""
											+ config.get("skuName"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								PayRequest.setCurrentRequest(payRequest);
								GooglePlayDistributor.showPayPopup();
							}
							break;
						default:
							break;
						}
					}
				} else {
					PayRequest.setCurrentRequest(payRequest);
					PaymentLauncher.getInstance().startPayment();
				}
			}
		}
		// The Pay case falls through to this default, which only breaks, so the result is always
		// null.
		default:
			break;
		}
		return null;
	}
}
