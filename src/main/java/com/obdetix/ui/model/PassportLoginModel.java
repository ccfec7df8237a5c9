/*
 * Backs the login page. On construction it restores the last successful passport and token from
 * UserDataStore into the view, shows at most the first 8 characters of the token, and records
 * whether any saved login exists. loadAccountHistory reads the stored history into
 * accountPasswords, accountTimes and accountNames, and selectAccount and removeAccount rely on
 * those fields, so it must run before either of them. Login goes through doLogin, a quick login
 * with the values already pushed into the view, or through loginWithCredentials with typed input.
 * Success finishes the activity, while a failed quick login clears the token and rebuilds the
 * page; the popup methods also close this activity.
 */
package com.obdetix.ui.model;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdetix.AccountSession;
import com.obdetix.LoginController;
import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PopupActivity;
import com.obdetix.ui.web.LoginPage;
import com.obdetix.util.JsonUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVC模式 model 
 * 
 */
public class PassportLoginModel {
	
	//LoginPage
	LoginPage	view;
	Activity	activity;
	private String 	TAG 			= PassportLoginModel.class.getSimpleName();
	/**
	 * Account names in the order that JsonUtil.sortMap returns for accountTimes, capped at
	 * SdkConfig.getAccountHistoryLimit(); slots beyond the names filled stay null, and
	 * removeAccount blanks removed names to "".
	 */
	private String[] accountNames;
	/**
	 * Maps each account name to a "token:uid" string, which selectAccount splits on ":".
	 */
	private JSONObject accountPasswords;
	/**
	 * Maps each account name to its stored login time; it only orders accountNames and is
	 * rewritten by removeAccount.
	 */
	private JSONObject accountTimes;
	/**
	 * Together with currentPassword, holds the account and full token behind the current form;
	 * loginWithCredentials compares the typed account against this value.
	 */
	private String currentAccount = "";
	private String currentPassword = "";
	/**
	 * Compared with the typed password to detect that the user left the prefilled mask untouched.
	 */
	private String maskedPassword = "";//在前端显示的密码（最多前8位）
	/**
	 * True when construction found no account or no token; both login paths then turn PageState
	 * auto-login off before sending, and selectAccount clears it.
	 */
	private boolean noSavedLogin = false; 

	public PassportLoginModel(Activity mActivity,LoginPage mView){
		if(null==mActivity){
			Logger.error(TAG, "PassportLoginModel", "Cant find Activity", null);
		}else{
			Logger.debug(TAG, "PassportLoginModel", "init Model..");
			this.activity 	= mActivity;
			this.view 		= mView;
			// The form is prefilled for auto-login only when both a passport and a token are
			// stored; e.g. a 20-character token shows its first 8 characters while currentPassword
			// keeps all 20.
			if(!TextUtils.isEmpty(UserDataStore.getOnSuccessPassport())){
				mView.setAccount(UserDataStore.getOnSuccessPassport());
				if(!TextUtils.isEmpty(UserDataStore.getAuthToken())){
					//密码框只显示保存值的前8位
					if(UserDataStore.getAuthToken().length() > 8){
						maskedPassword = UserDataStore.getAuthToken().substring(0, 8);
					}else{
						maskedPassword = UserDataStore.getAuthToken();
					}
					mView.setPwd(maskedPassword);
					PageState.setAutoLogin(true);
					currentAccount = UserDataStore.getOnSuccessPassport();
					currentPassword = UserDataStore.getAuthToken();
					mView.setUid(UserDataStore.getUid());
					mView.setPassport(this.currentAccount);
					mView.setToken(this.currentPassword);
				}else{
					//有账号没有密码
					noSavedLogin = true;
				}
			}else{
				//没有账号和密码
				noSavedLogin = true;
			}
		}
	}

	/**
	 * 获取保存的账号，并更新前端显示的列表
	 */
	public final void loadAccountHistory(){
		// The stored history is a JSON array of two JSON-object strings: index 0 maps name to
		// "token:uid", index 1 maps name to login time.
		try {
			JSONArray accountHistory = new JSONArray();
			String strHistory = UserDataStore.getAccountHistory();
			if(!TextUtils.isEmpty(strHistory)){
				accountHistory = new JSONArray(strHistory);
			}
			if(accountHistory.length()!=0){//如果账号信息不为空则更新下拉账号列表
				accountPasswords = new JSONObject(accountHistory.getString(0));
				accountTimes = new JSONObject(accountHistory.getString(1));
				// Sized by the number of saved accounts, so when the limit is lower than that
				// count the trailing slots stay null.
				accountNames = new String[accountPasswords.length()];
				Map map = JsonUtil.sortMap(JsonUtil.jsonToMap(accountTimes));
				Set reset=map.entrySet();
				Iterator itr=reset.iterator();
				int lenth = 0;
				// Walks entries in sortMap order and stops at the limit; e.g. 5 saved accounts
				// with a limit of 3 fill slots 0 to 2.
				while(itr.hasNext()&&lenth<SdkConfig.getAccountHistoryLimit()){
					Map.Entry ent=(Map.Entry)itr.next();
					String accountStr = ent.getKey().toString();
					//判断是否与保存的帐号名相匹配
					accountPasswords.getString(accountStr);
					accountNames[lenth]= accountStr;
					lenth ++;
				}
				if(accountHistory.length() > 0){
					view.setAccountList(accountNames);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * 选中账号下拉框的某一个帐号后，会自动填充这个账号的密码，设置activity中的变量，以便登录时的回调使用。
	 */
	public final void selectAccount(String name){
		try {
			// Index 0 of the stored "token:uid" value becomes the token and index 1 the uid, in
			// both the view and UserDataStore, so a later doLogin and its saveAccount use this
			// account.
			String[] dataArray = accountPasswords.getString(name).split(":");
			//自动登录时
			view.setPassport(name);
			view.setToken(dataArray[0]);
			view.setUid(dataArray[1]);
			UserDataStore.setOnSuccessPassport(name);
			UserDataStore.setAuthToken(dataArray[0]);
			UserDataStore.setUid(dataArray[1]);
			if(view.getToken().length() > 8){
				maskedPassword = view.getToken().substring(0, 8);
			}else{
				maskedPassword = view.getToken();
			}
			view.setAccount(view.getPassport());
			view.setPwd(maskedPassword);
			PageState.setAutoLogin(true);
			currentAccount = view.getPassport();
			currentPassword = view.getPassword();
			// Clearing the flag keeps doLogin from switching auto-login off for the account just
			// chosen.
			noSavedLogin = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 移除选中的帐号的存储信息
	 */
	public final void removeAccount(String name){
		// Requires loadAccountHistory to have filled accountNames; the matching slot is blanked to
		// "" instead of shrinking the array, and the next loop skips it along with null slots via
		// TextUtils.isEmpty.
		for(int i = 0 ; i < accountNames.length ; i++){
			if(!TextUtils.isEmpty(accountNames[i])&&accountNames[i].equals(name)){
				accountNames[i] = "";
			}
		}
		//剩余帐号的数据
		JSONObject tmpData = new JSONObject();
		//剩余帐号的登录时间
		JSONObject tmpTime = new JSONObject();
		try {
			// Rebuilds both maps from the names that remain and stores them in the same
			// two-element layout that loadAccountHistory reads.
			for(int i = 0;i < accountNames.length;i ++){
				if(!TextUtils.isEmpty(accountNames[i])){
					tmpData.put(accountNames[i], accountPasswords.getString(accountNames[i]));
					tmpTime.put(accountNames[i], accountTimes.getString(accountNames[i]));
				}
			}
			//重新存储帐号密码
			JSONArray aHistory = new JSONArray();
			aHistory.put(tmpData.toString());
			aHistory.put(tmpTime.toString());
			UserDataStore.setAccountHistory(aHistory.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 用快速登录接口接口，帐号和密码走保存的值 
	 */
	public final void loginSavedAccount(){
		doLogin();
	}
	
	/**
	 * 用快速登录接口登录，帐号和密码根据输入框走取值
	 */
	public final void loginWithCredentials(String account,String password){
		// The empty checks return early with a toast, and an empty password also clears the field.
		if(TextUtils.isEmpty(account)){
			ToastUtils.showToast(activity, ToastUtils.getString("ACCOUNT_EMPTY"), Toast.LENGTH_SHORT);
			return;
		}
		if(TextUtils.isEmpty(password)){
			view.setPwd("");
			ToastUtils.showToast(activity, ToastUtils.getString("PASS_EMPTY"), Toast.LENGTH_SHORT);
			return;
		}
		// When the account matches the prefilled one and the password field still equals
		// maskedPassword, nothing was edited, so the full saved token is sent through doLogin
		// instead of the 8-character mask.
		if(account.equals(currentAccount)){
			/* 帐号和显示的密码未改动时使用保存的数据登录 */
			if(password.equals(maskedPassword)){
				doLogin();
				return;
			}
		}
		view.setPassport(account);		
		view.setPassword(password);
		this.currentAccount = view.getPassport();
		this.currentPassword = view.getPassword();
		if(noSavedLogin){
			PageState.setAutoLogin(false);
		}
		// Sends the credentials just set on the view; returnCode 1 turns on auto-login and
		// first-login, shows the account popup, notifies success and finishes the activity.
		PassportApi.AccountView.login(view, new HttpCallback(){

			@Override
			public void onResult(String response) {
				try{
					JSONObject jsonData = new JSONObject(response);
					int returnCode = jsonData.getInt("returnCode");
					if(returnCode == 1){
						PageState.setAutoLogin(true);
						PageState.setFirstOnLogin(true);
						LoginController.showAccountPopup();
						LoginController.notifyLoginSuccess();
						if(!activity.isFinishing()){
							activity.finish();
						}
					}else if(returnCode == 715){
						//返回715时清空密码框
						view.setPwd("");
					}
				}catch(Exception err){
					err.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode) {
				
			}
		});
	}
	
	/**
	 * Quick login with the passport, token and uid that the constructor or selectAccount pushed
	 * into the view.
	 */
	private void doLogin(){
		if(noSavedLogin){
			PageState.setAutoLogin(false);
		}
		PassportApi.QuickLoginAction.quickLogin(view, new HttpCallback() {
			@Override
			public void onResult(String response) {
				try {
					JSONObject jsonData = new JSONObject(response);
					// Success requires returnCode to be present and equal to 1; the account is
					// then saved from UserDataStore, and tpToken is read with optString so a
					// missing key does not throw.
					if(jsonData.has("returnCode") && (jsonData.getInt("returnCode") == 1)){
						//保存登录数据
						AccountSession.getInstance().saveAccount(
								UserDataStore.getOnSuccessPassport(), 
								UserDataStore.getAuthToken(), 
								UserDataStore.getUid());
						AccountSession.getInstance().setTpToken(jsonData.optString("tpToken"));
						PageState.setAutoLogin(true);
							PageState.setFirstOnLogin(true);
							//显示帐号弹窗
							LoginController.showAccountPopup();
							LoginController.notifyLoginSuccess();
							if(!activity.isFinishing()){
								activity.finish();
							}
						}else{
							//恢复到登录页面
							UserDataStore.clearAuthToken();
							view.createDefaultLayout();
							loadAccountHistory();
							view.setPwd("");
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
	 * 关联账号操作
	 */
	public final void submitQuickLogin(){
		// Unlike the login paths, success here leaves the auto-login flag unchanged; any other
		// returnCode keeps the page open, and a missing returnCode is caught and printed.
		PassportApi.AccountBinder.logAccount(activity, new HttpCallback() {
			@Override
			public void onResult(String response) {
				try {
					JSONObject jsonData = new JSONObject(response);
					if(jsonData.getInt("returnCode") == 1){
						PageState.setFirstOnLogin(true);
						LoginController.showAccountPopup();
						LoginController.notifyLoginSuccess();
						if(!activity.isFinishing()){
							activity.finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode) {
				
			}
		});
	}
	
	/**
	 * 带上帐号打开弹窗，并结束当前登录页面
	 */
	public final void openForgetPasswordPopup(String account){
		// The account travels under "passportId" to popup 1004, and the activity is finished only
		// if it is not already finishing.
		HashMap<String,Serializable> param = new HashMap<String,Serializable>();
		param.put("passportId", account);
		PopupActivity.show(1004, param);
		if(!activity.isFinishing()){
			activity.finish();
		}
	}
	
	/**
	 * 打开弹窗，并结束当前登录页面
	 */
	public final void openRegisterPopup(){
		PopupActivity.show(1002,null);
		if(!activity.isFinishing()){
			activity.finish();
		}
	}
}
