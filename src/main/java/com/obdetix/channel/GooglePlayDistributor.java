/*
 * Runs an in-app purchase through IabHelper. configure stores the public key and records the
 * configured instance. setupBilling checks login, starts the billing helper and asks the server
 * for an order through PassportApi.PassportLogger.pay, and launchPurchase then opens the purchase
 * flow. Static fields hold one shared instance and the last Activity passed to getInstance.
 * setupBilling must run after configure, because the helper is built from publicKey, and
 * launchPurchase needs the billingHelper that setupBilling creates. Each path ends by finishing
 * the Activity it was given.
 */
package com.obdetix.channel;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.billing.iab.util.IabResult;
import com.billing.iab.util.Inventory;
import com.billing.iab.util.IabHelper;
import com.billing.iab.util.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.obdetix.LoginController;
import com.obdetix.distributors.Distributors;
import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePlayDistributor extends PayDistributorBase {
	/**
	 * Overwritten on every getInstance call, so it holds the latest Activity passed in, not the
	 * one that first created the instance.
	 */
	private static Activity activity;
	private static GooglePlayDistributor instance;
	/**
	 * Set only by a configure call that passes both checks, so it stays null while Play services
	 * or the key are missing.
	 */
	private static GooglePlayDistributor configuredInstance = null;

	private String publicKey;
	IabHelper billingHelper;
	/**
	 * Sent as the channel id of every pay request in setupBilling.
	 */
	String defaultOrderId = "404";
	/**
	 * Blocks a second setup while one is pending, and is cleared in the setup callback whether
	 * setup succeeded or failed.
	 */
	boolean setupInProgress = false;

	/**
	 * Creates the single instance lazily without synchronization, and replaces the stored Activity
	 * on every call.
	 */
	public static GooglePlayDistributor getInstance(Activity mActivity) {
		if (instance == null) {
			instance = new GooglePlayDistributor();
		}
		activity = mActivity;
		return instance;
	}

	public static Activity getActivity() {
		return activity;
	}
	
	public static GooglePlayDistributor getConfiguredInstance() {
		return configuredInstance;
	}

	/**
	 * Shows a toast and returns null when Play services report anything other than SUCCESS, or
	 * when cpInfo has no googlePublicKey entry. The stored key is the value's toString.
	 */
	public PayDistributorBase configure(HashMap<String, Object> cpInfo) {
		final int isSupported = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(Session.getCurrentContext());
		if (isSupported != ConnectionResult.SUCCESS) {
			ToastUtils.showToast(Session.getCurrentActivity(),
					"Google Play Service is NOT available.",
					Toast.LENGTH_SHORT);
			return null;
		}

		if (!cpInfo.containsKey("googlePublicKey")) {
			ToastUtils.showToast(
					Session.getCurrentActivity(),
					ToastUtils
							.getString("COM_GOOGLE_DISTRIBUTORS_INIT_TIPS1"),
					Toast.LENGTH_SHORT);
			return null;
		}
		this.publicKey = cpInfo.get("googlePublicKey").toString();
		configuredInstance = this;
		return this;
	}

	public IabHelper getBillingHelper() {
		return billingHelper;
	}

	public static void showPayPopup() {
		PopupActivity.show(60011, null);
	}
	
	public static void showLoginPopup() {
		PopupActivity.show(6001, null);
	}

	/**
	 * Without a uid it starts login and finishes the Activity instead of paying. The helper is
	 * rebuilt from publicKey on every call, before the in-progress check.
	 */
	public void setupBilling(final Activity mActivity) {
		LoginController.getInstance();
		if(!LoginController.hasUid()) {
			ToastUtils.showToast(Session.getCurrentActivity(),ToastUtils.getString("KS_NOT_LOGING"), Toast.LENGTH_SHORT);
			LoginController.getInstance().startLogin();
			mActivity.finish();
			return;
		}
		billingHelper = new IabHelper(
				mActivity.getApplicationContext(), publicKey);
		if (setupInProgress) {
			ToastUtils.showToast(mActivity,
					ToastUtils
							.getString("COM_GOOGLE_ACTIVATEHELPERPAY_GOOGLEPLAY_IS_PREPARING"),
					Toast.LENGTH_SHORT);
		} else {
			setupInProgress = true;
			billingHelper
					.startSetup(new IabHelper.OnIabSetupFinishedListener() {
						@Override
						public void onIabSetupFinished(IabResult result) {
							setupInProgress = false;
							if (!result.isSuccess()) {
								Log.d("GoogleSDK",
										"Problem setting up In-app Billing: "
												+ result.getMessage());
								Toast.makeText(
										Session.getCurrentActivity(),
										ToastUtils
												.getString("COM_GOOGLE_ACCOUNT_ERROR"),
										Toast.LENGTH_SHORT).show();
								mActivity.finish();
							} else {
								Log.d("GoogleSDK",
										"Hooray, IAB is fully set up! "
												+ result);
								// After a successful setup, a null or invalid PayRequest clears
								// the popup back-handler status and finishes the Activity.
								final PayRequest payRequest = PayRequest.getInstance();
								
								if (payRequest == null) {
									ToastUtils.showToast(mActivity, ToastUtils.getString("PAY_REQUEST_EMPTY"), Toast.LENGTH_SHORT);
									PopupActivity.setBackLsnrHandlerStatus(false);
									mActivity.finish();
								} else if (!payRequest.isValid()) {
									ToastUtils.showToast(mActivity, ToastUtils.getString("PAY_PARAMETER_ILLEGAL"), Toast.LENGTH_SHORT);
									PopupActivity.setBackLsnrHandlerStatus(false);
									mActivity.finish();
								} else {
									
									// In debug sessions a test inventory query runs alongside the
									// order request below, and it consumes the
									// android.test.purchased item if that item is owned.
									if (Session.isDebug()) { // test
										billingHelper.queryInventoryAsyncTest(new IabHelper.QueryInventoryFinishedListener() {
											@Override
											public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
												if (result.isFailure()) {
													Logger.debug("GoogleSDK", "activatePayView", "Google Play Query callback.Result:" + result);
													mActivity.finish();
												} else {
													if (inventory.hasPurchase("android.test.purchased")) {
														billingHelper.consumeAsync(inventory.getPurchase("android.test.purchased"), null);
														Logger.debug("GoogleSDK", "activatePayView", "consumeAsync test purchased");
													}
												}
											}
										});
									}
									
									UserDataStore.getOnSuccessPassport();
									UserDataStore.getAuthToken();
									UserDataStore.getUid();
									payRequest.setChannelId(defaultOrderId);												
									// Asks the server for an order. A returnCode of 1 stores
									// orderId and tradeNo and continues to launchPurchase. A
									// returnCode of 806 sets bind state 1003 and shows popup 5001.
									// Any other code just finishes the Activity, and a JSON parse
									// error is only printed.
									PassportApi.PassportLogger.pay( 
											mActivity, payRequest, new HttpCallback() {
											@Override
		    								public void onSuccess(String jsonData) {
		    									JSONObject jObject = null;
		    									try {
		    										jObject = new JSONObject(jsonData);
		    										int returnCode = jObject.getInt("returnCode");

		    										if (returnCode == 1) {
		    											payRequest.setOrderId(jObject.getString("orderId"));
		    											payRequest.setTradeNo(jObject.getString("tradeNo"));

														launchPurchase(mActivity, payRequest);
													} else if (returnCode == 806) {
														PageState.setBindState(1003);
														PopupActivity.show(5001, null);
														mActivity.finish();
													} else {
														mActivity.finish();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											@Override
		    	 							public void onFailure(int returnCode) {
		    								// A failed order request clears the back-handler
		    								// status before finishing, as the invalid-request
		    								// paths do.
		    								PopupActivity.setBackLsnrHandlerStatus(false);
		    								mActivity.finish();
		    							}
		    						});									
								}
							}
						}
					});
		}
	}

	/**
	 * Launches the flow for the request's sku, with the order number as developer payload, and
	 * returns true whatever the outcome, since the outcome arrives in the listener.
	 */
	public boolean launchPurchase(final Activity mActivity,
			final PayRequest payRequest) {
		final String payload = payRequest.getOrderNo();
		final String skuName = payRequest.getSkuName();


		billingHelper.launchPurchaseFlow(
				mActivity,
				skuName,
				new IabHelper.PurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
						Logger.debug("GoogleSDK",
								"activateHelperPay",
								"Purchase finished: " + result
										+ ", purchase: " + purchase);

						// On failure, any purchase object that came back is consumed before the
						// error handling below.
						if (result.isFailure()) {
							// 消费无法处理的费用
							if (purchase != null) {
								billingHelper.consumeAsync(purchase, null);
							}

							// For response 7 the inventory is queried and an existing purchase of
							// skuName is consumed before the error is reported and the helper is
							// released. Any other code calls the game's onPayFail with the
							// response and the order details.
							if (result.getResponse() == 7) {
								billingHelper
										.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
											@Override
											public void onQueryInventoryFinished(
													IabResult result,
													Inventory inventory) {
												if (result.isFailure()) {
													reportError(
															result.getResponse(),
															payload,
															"Failed to query inventory: "
																	+ result);
												} else {
													Purchase p = inventory
															.getPurchase(skuName);
													if (p != null) {
														billingHelper
																.consumeAsync(
																		p,
																		new IabHelper.ConsumeFinishedListener() {
																			@Override
																			public void onConsumeFinished(
																					IabResult superRes) {
																				reportError(
																					superRes.getResponse(),payload,
																					"On consume finished: "
																							+ superRes);
																				resetPendingState();
																				releaseHelper();
																			}
																		});
													} else {
														reportError(
																result.getResponse(),
																payload,
																"Error purchasing: "
																		+ result);
														resetPendingState();
														releaseHelper();
													}
												}
											}
										});
								mActivity.finish();
							} else {
								
								GameAccount.getInstance().getEventListener().onPayFail(result.getResponse(), payRequest.getOrderNo(), payRequest.getProductId(), payRequest.getCustomInfo());
								
								reportError(result.getResponse(), payload,
										"Error purchasing: " + result);
								resetPendingState();
								releaseHelper();
							}
							mActivity.finish();
							return;
						} else {
							// On success the game listener gets onPaySuccess with code 0, the
							// purchase JSON plus its signature goes to the server through
							// payWithData, and the purchase is then consumed.
							GooglePlayDistributor.consumePurchase(purchase);

							// If parsing the original JSON throws, jsonObject stays this empty
							// object and the put is skipped, so the server receives "{}".
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject = new JSONObject(purchase.getOriginalJson());
								jsonObject.put("signature", purchase.getSignature());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							GameAccount.getInstance().getEventListener().onPaySuccess(0, payRequest.getOrderNo(), payRequest.getProductId(), payRequest.getCustomInfo());
							
							PassportApi.PassportLogger.payWithData(
									mActivity, payRequest, jsonObject.toString(),
									new HttpCallback() {
										@Override
										public void onSuccess(String jsonData) {
										}
										@Override
										public void onFailure(int returnCode) {
										}
									});

							// The consume callback ignores its result and always releases the
							// helper.
							billingHelper.consumeAsync(purchase, new IabHelper.ConsumeFinishedListener() {
								@Override
								public void onConsumeFinished(IabResult superRes) {
									releaseHelper();
								}
							});

							if (payListeners.size() > 0) {
								Iterator<Distributors.PayListener> itr = payListeners
										.iterator();
								while (itr.hasNext()) {
									itr.next();
								}
							}
							mActivity.finish();
						}
					}
				}, payload);
		return true;
	}

	static void resetPendingState() {
	}

	/**
	 * A response of -1005 and all other codes take separate branches, and only the second branch
	 * builds errorInfo with response and payload. Every call ends by logging the message at error
	 * level under the GoogleSDK tag.
	 */
	final void reportError(int response, String payload, String message) {
		if (response == -1005) {
			if (payListeners.size() > 0) {
				Iterator<Distributors.PayListener> itr = payListeners.iterator();
				while (itr.hasNext()) {
					itr.next();
				}
			}
		} else if (payListeners.size() > 0) {
			Iterator<Distributors.PayListener> itr = payListeners.iterator();
			HashMap<String, Object> errorInfo = new HashMap<String, Object>();
			errorInfo.put("response", response);
			errorInfo.put("payload", payload);

			while (itr.hasNext()) {
				itr.next();
			}
		}
		Log.e("GoogleSDK", "**** GoogleSDK Error: " + message);
	}

	/**
	 * Drops the reference, so getBillingHelper returns null until the next setupBilling builds a
	 * new helper.
	 */
	protected void releaseHelper() {
		if (billingHelper != null) {
			billingHelper = null;
		}
	}

	/**
	 * Always returns true.
	 */
	static boolean consumePurchase(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}
}
