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
				PayRequest mRequest = new PayRequest();

				JSONObject mConfig = null;
				try {
					mConfig = new JSONObject(payRequestConfig);
					mRequest.setUid(AccountSession.getInstance().getUid());
					mRequest.setProductId(String.valueOf(mConfig
							.get("productId")));
					mRequest.setProductName(String.valueOf(mConfig
							.get("productName")));
					mRequest.setProductDesc(String.valueOf(mConfig
							.get("productDec")));
					mRequest.setPrice(Integer.valueOf((String) mConfig.get("Price"))
							.intValue());

					mRequest.setAmount(Integer.valueOf((String) mConfig.get("amount"))
							.intValue());

					mRequest.setPriceTitle(String.valueOf(mConfig
							.get("priceTitle")));
					if (mConfig.has("serverId")) {
						mRequest.setServerId(String.valueOf(mConfig.opt("serverId")));
					}

					if (mConfig.has("serverName"))
						mRequest.setServerName(String.valueOf(mConfig.opt("serverName")));
					if (mConfig.has("roleId")) {
						mRequest.setRoleId(String.valueOf(mConfig.opt("roleId")));
					}
					
					if (mConfig.has("roleName")) {
						mRequest.setRoleName(String.valueOf(mConfig.opt("roleName")));
					}
					if (mConfig.has("ext")) {
						mRequest.setExt(String.valueOf(mConfig.opt("ext")));
					}

				} catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
				}

				if (bundle.containsKey("payConfig")) {
					if (!bundle.containsKey("payConfig")) {
						DialogUtil.showMessage("payment",
								"can not find pay config.");
					} else {
						String str = bundle.getString("payConfig");
						Hashon localHashon = new Hashon();
						HashMap localMap = localHashon
								.fromJson(str);
						int channelId = 0;
						try {
							channelId = Integer.parseInt((String) new JSONObject(
									str).get("channel"));
						} catch (JSONException localJSONException) {
							localJSONException.printStackTrace();
						}

						switch (channelId) {
						case 1:
							GooglePlayDistributor localGooglePlayDistributor = new GooglePlayDistributor();
							if (localGooglePlayDistributor.configure(localMap) != null) {
								try {
									mRequest.setSkuName(""
											+ mConfig.get("skuName"));
								} catch (JSONException localJSONException1) {
									localJSONException1.printStackTrace();
								}
								PayRequest.setCurrentRequest(mRequest);
								GooglePlayDistributor.showPayPopup();
							}
							break;
						default:
							break;
						}
					}
				} else {
					PayRequest.setCurrentRequest(mRequest);
					PaymentLauncher.getInstance().startPayment();
				}
			}
		}
		default:
			break;
		}
		return null;
	}
}
