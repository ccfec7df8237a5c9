/*
 * Registers an account with a password for RegisterPassportPage. It validates input locally, asks
 * the server whether the account is free, and sends the registration only on reply 701. Reply 705
 * and other codes show a toast and report onRegistToPassportFail to the game's listener. A
 * registration answered with returnCode 1 or 708 closes the page.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sdk.account.api.PassportCheckApi;
import com.obdetix.ReturnCodeMessages;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.sdk.GameAccount;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.RegisterPassportPage;
import com.obdetix.util.InputValidator;
import com.obdetix.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVC模式 model 
 *
 */
public class RegisterPassportModel {
	
	RegisterPassportPage	view;
	Activity	activity;
	private String 	TAG 			= RegisterPassportModel.class.getSimpleName();
	
	/**
	 * Starts true, but submitRegistration always overwrites it from its argument.
	 */
	private boolean isProtocalChecked = true; 
	String account;
	String password;
	
	public RegisterPassportModel(Activity mActivity,RegisterPassportPage mView){
		// With a null activity, both activity and view stay null.
		if(null==mActivity){
			Logger.error(TAG, "ModifyPhoneModel", "Cant find Activity", null);
		}else{
			Logger.debug(TAG, "ModifyPhoneModel", "init Model..");
			this.activity 	= mActivity;
			this.view 		= mView;
		}
	}
	
	/**
	 * 先提交校验，返回701后再注册
	 */
	public final void submitRegistration(String account,String password,boolean isProtocalChecked){
		// The values are written into the view first and read back, so validation uses what the
		// view holds.
		view.setPassport(account);
		view.setPassword(password);
		this.account = view.getPassport();
		this.password = view.getPassword();
		this.isProtocalChecked = isProtocalChecked;
		boolean canSubmit = false;
		// The account is checked before the password; a false from either check stops here, with
		// no toast from this method.
		if(InputValidator.checkAccount(activity, this.account)&&InputValidator.checkPassword(activity, this.password)){
			if(!this.isProtocalChecked){//服务协议：必须<同意>
				ToastUtils.showToast(activity, ToastUtils.getString("NOT_COMFIRM_AGREEMENT"), Toast.LENGTH_SHORT);
			}else{
				canSubmit = true;
			}
		}
		if(canSubmit){
			PassportCheckApi.verifyAccount(this.view, new HttpCallback() {
				
				@Override
				public void onResult(String response) {
					// The check reply is compared as trimmed plain text, not parsed as JSON.
					if(response.trim().equals("701")){//校验成功
						//注册
						PassportApi.RegisterAction.register(view, new HttpCallback() {
							
							@Override
							public void onResult(String response) {
								try {
									JSONObject checkTelData = new JSONObject(response);
									int returnCode = checkTelData.getInt("returnCode");
									if(returnCode == 1 || returnCode == 708){
										// The isFinishing check keeps a second reply from
										// finishing again or resetting the back handler twice.
										if(!activity.isFinishing()){
											activity.finish();
											PopupActivity.setBackLsnrHandlerStatus(false);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
							
							@Override
							public void onError(int errorCode) {
								
							}
						});
					}else{
						if(response.trim().equals("705")){
							ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_ALREADY_REGISTER"), Toast.LENGTH_SHORT);
						}else{
							// Any other reply is parsed as an integer to look up its message. A
							// non-numeric body throws NumberFormatException before the listener
							// below is called.
							ToastUtils.showToast(activity, ReturnCodeMessages.getMessage(Integer.parseInt(response.trim())), Toast.LENGTH_SHORT);
						}
						// The raw reply text is passed as the code, with an empty reason.
						GameAccount.getInstance().getEventListener().onRegistToPassportFail(response,"");
					}
				}
				
				@Override
				public void onError(int errorCode) {
					
				}
			});
		}
	}
	
	
	/**
	 * 跳转到服务协议
	 */
	public final void openServiceProtocol(){
		Uri uri = Uri.parse("http://portal.example/protocol/help/serviceProtocol");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
	
}
