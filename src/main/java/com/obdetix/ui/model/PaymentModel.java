/*
 * Runs a payment for a validated PayRequest. validateRequest stores the request, then a payBy
 * method sets payType, and for Alipay the order-info flag, and calls startPayment. startPayment
 * sends the request with payType as its channel id; on returnCode 1 it records the server's order
 * and trade numbers and branches on payType to an in-game popup, an Alipay task on a worker
 * thread, or a WeChat request, while returnCode 806 opens the binding popup. Alipay outcomes go to
 * the GameAccount event listener, and success or pending results are reported back through
 * submitRechargeResult. A payBy call must follow a successful validateRequest, since payRequest is
 * shared state.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obdetix.log.Logger;
import com.obdetix.pay.PayRequest;
import com.obdetix.pay.PayResult;
import com.obdetix.pay.PayUtil;
import com.obdetix.pay.WechatPayUtil;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.sdk.GameAccount;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVC模式 model 
 * 
 */
public class PaymentModel {
	
	Activity	activity;
	/**
	 * Set only by a successful validateRequest and read by startPayment and submitRechargeResult.
	 */
	PayRequest payRequest;
	private String 	TAG 			= PaymentModel.class.getSimpleName();
	/**
	 * Chosen by the payBy methods and sent as the channel id; the switch in startPayment keys on
	 * the same value.
	 */
	private int payType 			= 0;
	/**
	 * Passed to PayUtil.buildOrderInfo to pick between two forms of order info; only the Alipay
	 * methods set it, so the other methods leave the previous value.
	 */
	private boolean useAlternateChannel;
	
	public PaymentModel(Activity mActivity){
		if(null==mActivity){
			Logger.error(TAG, "PaymentModel", "Cant find Activity", null);
		}else{
			Logger.debug(TAG, "PaymentModel", "init Model..");
			this.activity 	= mActivity;
		}
	}

	/**
	 * 检验充值接口传入的数据是否合法
	 */
	public final boolean validateRequest(PayRequest payRequest){
		// A null or invalid request shows a toast, turns the popup back-listener status off and
		// returns false, without replacing any request stored earlier.
		boolean result = true;
		if(payRequest == null){
			ToastUtils.showToast(activity, ToastUtils.getString("PAY_REQUEST_EMPTY"), Toast.LENGTH_SHORT);
			PopupActivity.setBackLsnrHandlerStatus(false);
			result = false;
		}else if(!payRequest.isValid()){
			ToastUtils.showToast(activity, ToastUtils.getString("PAY_PARAMETER_ILLEGAL"), Toast.LENGTH_SHORT);
			PopupActivity.setBackLsnrHandlerStatus(false);
			result = false;
		}else{
			this.payRequest = payRequest;
		}
		return result;
	}
	
	/**
	 * 支付宝充值
	 */
	public final void payByAlipay(){
		// Both Alipay methods share payType 376 and differ only in useAlternateChannel.
		this.payType = 376;
		this.useAlternateChannel = false;
		this.startPayment();
	}
	
	/**
	 * 支付宝充值（订单信息使用另一种参数）
	 */
	public final void payByAlipayH5(){
		this.payType = 376;
		this.useAlternateChannel = true;
		this.startPayment();
	}
	
	/**
	 * 其他充值
	 */
	public final void payByQuickPay(){
		this.payType = 391;
		this.startPayment();
	}
	
	/**
	 * 微信支付
	 */
	public final void payByWechat(){
		this.payType = 401;
		this.startPayment();
	}
	
	/**
	 * 游戏内充值弹窗
	 */
	public final void payByInAppPopup(){
		this.payType = 361;
		this.startPayment();
	}
	
	/**
	 * 充值操作
	 */
	private void startPayment(){
		// The channel id is payType as a string, e.g. 401 becomes "401".
		this.payRequest.setChannelId(this.payType+"");
		// The final alias lets the callback and the Alipay thread reach this instance's fields.
		final PaymentModel model = this;
		PassportApi.PassportLogger.pay(model.activity, model.payRequest, new HttpCallback() {
			@Override
			public void onResult(String response) {
				try {
					JSONObject jsonData = new JSONObject(response);
					int returnCode = jsonData.getInt("returnCode");
					if(returnCode == 1){
						PopupActivity.setBackLsnrHandlerStatus(false);
						// orderId and tradeNo must be present on success; a missing key throws
						// JSONException, which is caught below, so no payment starts.
						model.payRequest.setOrderId(jsonData.getString("orderId"));
						model.payRequest.setTradeNo(jsonData.getString("tradeNo"));
						// Only payType 401 reads extra, which WechatPayUtil.getPayReq later uses
						// to build its request.
						if(model.payType == 401){
							//保存微信支付所需的额外数据
							model.payRequest.setExtra(jsonData.getString("extra"));
						}
						//根据支付类型开始支付
						switch(model.payType){
						case 361://游戏内充值

							// Hands the whole request to popup 4001 and finishes this activity.
							HashMap<String,Serializable> param = new HashMap<String,Serializable>();
							param.put("payRequest", model.payRequest);
							PopupActivity.show(4001, param);
							model.activity.finish();
							break;
						case 376://支付宝充值
							// The order info is built from the product name, description, order
							// number and price, with useAlternateChannel choosing its form.
							String orderInfo = PayUtil.buildOrderInfo(model.payRequest.getProductName(), model.payRequest.getProductDesc(),
									model.payRequest.getOrderNo(), String.valueOf(model.payRequest.getPrice()), model.useAlternateChannel);
							String sign = PayUtil.sign(orderInfo, PayUtil.getSignKey());
							// 仅需对sign 做URL编码
							try {
								sign = URLEncoder.encode(sign, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// Result shape: orderInfo&sign="encoded"&sign_type="RSA"; it is final
							// so the worker thread can capture it.
							final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
							Logger.info(model.TAG, "ALIPay", "payURL---:"+payInfo);
							// Runs the Alipay call on its own thread, so the HTTP callback does
							// not wait for the payment flow.
							Thread AlipayPayThread =new Thread(){
								public void run(){
									PayTask alipay = new PayTask(model.activity);
									// 调用支付接口，获取支付结果
									String result = alipay.pay(payInfo, true);
									PayResult payResult = PayResult.parse(result);
									// An unparsable result is reported as failure -1, and the
									// activity is finished.
									if(payResult == null){
										//普通失败
										GameAccount.getInstance().getEventListener().onPayFail(
												-1, model.payRequest.getOrderNo(),
												model.payRequest.getProductId(), model.payRequest.getCustomInfo());
										model.activity.finish();
									}else{
										// resultStatus 为“9000”代表支付成功
										String resultStatus = payResult.getResultStatus();
										// Success reports code 0 to the listener and then submits
										// the result string; 8000 submits and shows a toast
										// without notifying the listener; 4000, 6001 and 6002 pass
										// their own code to onPayFail; any other status reports
										// -1.
										if (TextUtils.equals(resultStatus, "9000")) {
											//支付成功
											GameAccount.getInstance().getEventListener().onPaySuccess(
													0, model.payRequest.getOrderNo(),
													model.payRequest.getProductId(), model.payRequest.getCustomInfo());
											//提交充值结果
											String tradeNo = payResult.getResult();
											model.submitRechargeResult(tradeNo);
										} else if (TextUtils.equals(resultStatus, "8000")) {
											//支付结果确认中
											String tradeNo = payResult.getResult();
											model.submitRechargeResult(tradeNo);
											ToastUtils.showToast(model.activity, ToastUtils.getString("PAY_WAITING"), Toast.LENGTH_LONG);
										} else if (TextUtils.equals(resultStatus, "4000")) {
											GameAccount.getInstance().getEventListener().onPayFail(
													4000, model.payRequest.getOrderNo(),
													model.payRequest.getProductId(), model.payRequest.getCustomInfo());
										}else if(TextUtils.equals(resultStatus, "6001")){
											GameAccount.getInstance().getEventListener().onPayFail(
													6001, model.payRequest.getOrderNo(),
													model.payRequest.getProductId(), model.payRequest.getCustomInfo());
										}else if(TextUtils.equals(resultStatus, "6002")){
											GameAccount.getInstance().getEventListener().onPayFail(
													6002, model.payRequest.getOrderNo(),
													model.payRequest.getProductId(), model.payRequest.getCustomInfo());
										}else {
											//普通失败
											GameAccount.getInstance().getEventListener().onPayFail(
													-1, model.payRequest.getOrderNo(),
													model.payRequest.getProductId(), model.payRequest.getCustomInfo());
										}
										// Every parsed outcome ends by finishing the activity.
										model.activity.finish();
									}
								}
							};
							AlipayPayThread.start();
							break;
						case 401:
							// Builds the WeChat request from payRequest, registers the app id and
							// sends it, then finishes without waiting for the WeChat result.
							PayReq itemPayReq=WechatPayUtil.getPayReq(model.payRequest);
							IWXAPI pApi =WXAPIFactory.createWXAPI(model.activity,null);
							pApi.registerApp(WechatPayUtil.getAppID());
			    	         pApi.sendReq(itemPayReq);
			    	         model.activity.finish();
							break;
						default:
							break;
						}
					}else if(returnCode == 806){//跳转至绑定弹窗
						// returnCode 806 diverts to the binding popup instead of paying; other
						// codes that are not 1 leave the activity open with no message.
						PageState.setBindState(1003);
						PopupActivity.show(2003, null);
						model.activity.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode) {
				
			}
			
		});
	}

	/**
	 * 发送充值结果
	 */
	public final void submitRechargeResult(String rechargeResult){
		// Sends the stored payRequest together with the Alipay result string; the response is only
		// logged and errors are ignored.
		PassportApi.PassportLogger.payWithData(activity, this.payRequest, rechargeResult, new HttpCallback() {

			@Override
			public void onResult(String response) {
				Logger.info(PaymentModel.class.getSimpleName(), "sendRechargeResult", response);
			}

			@Override
			public void onError(int errorCode) {
			}
		});
	}
}
