/*
 * Runs a third-party login. It shows a loading dialog, then sends the channel name and tokens
 * built by ParamBuilder to ApiUrls.buildUrl(17), and an anonymous callback handles the reply. On
 * code 1 it fills the shared AccountSession, finishes the matching channel activity and the
 * launching activity, reports through CallbackDispatcher with 2, clears the stored auth token and
 * shows popup 5003. Any other code, and any transport failure, ends in a toast and closes the
 * launching activity.
 */
package com.obdetix.auth.launch;

import android.app.Activity;
import android.widget.Toast;

import com.obdetix.AccountSession;
import com.obdetix.CallbackDispatcher;
import com.obdetix.request.params.RequestParams;
import com.obdetix.auth.net.HttpRequests;
import com.obdetix.auth.net.HttpRequests.StringCallback;
import com.obdetix.channel.TwitterDistributor;
import com.obdetix.channel.GooglePlayDistributor;
import com.obdetix.channel.MicrosoftDistributor;
import com.obdetix.channel.FacebookDistributor;
import com.obdetix.request.ParamBuilder;
import com.obdetix.response.ApiUrls;
import com.obdetix.response.ThirdPartyLoginResult;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;
import com.obdetix.ui.LoadingIndicator;
import com.obdetix.ui.PopupActivity;

import java.util.HashMap;

public class LoginLauncher {
	/**
	 * Each launch call sets this field, and the asynchronous callback reads it later. A second
	 * launch before the first reply arrives replaces the activity that the first callback
	 * dismisses and finishes.
	 */
	static Activity currentActivity;
	private static final String TAG = LoginLauncher.class.getSimpleName();
	
  public static void launch(Activity activity, final String oAuthChannelName,final String oAuthAccessToken,
		  final String oAuthAccessSecret,final String oAuthCustomAccessKey)
  {
	   LoginLauncher.currentActivity = activity;
	   LoadingIndicator.setLoading(true);
	   DialogUtil.showLoading( LoginLauncher.currentActivity,ToastUtils.getString("COM_KINGSOFT_LOGGING"), false);
	   RequestParams requestParams = ParamBuilder.buildThirdPartyParams(oAuthChannelName,oAuthAccessToken,oAuthAccessSecret,oAuthCustomAccessKey);
	   // getWithParams signs the parameters and sends them by POST through sendRequest.
	   HttpRequests.getWithParams(LoginLauncher.currentActivity, ApiUrls.buildUrl(17) , requestParams, new StringCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public final void onResult(String result) {
			 DialogUtil.dismissLoading(currentActivity);
			 ThirdPartyLoginResult loginResult = new ThirdPartyLoginResult();
			 loginResult.parseResponse(result);
			 LoadingIndicator.setLoading(false);
         	if(loginResult.code == 1){
         	AccountSession ksAccount = AccountSession.getInstance();
         	ksAccount.setAccountName(oAuthChannelName);
			ksAccount.setTpNickName(loginResult.getTpNickName());
			ksAccount.markTpLoginDone();
			ksAccount.saveAccount(loginResult.getPassportId(), loginResult.getToken(), loginResult.getUid());
			// Channel names are matched case-sensitively against four fixed strings. A name that
			// matches none finishes no channel activity, but the login still completes.
			if(oAuthChannelName.equals("facebook")){ 
				FacebookDistributor.getActivity().finish();
	         }
		     if(oAuthChannelName.equals("twitter")){ 
		    	 TwitterDistributor.getActivity().finish();  
		      }
		     if(oAuthChannelName.equals("Google")){
		    	 GooglePlayDistributor.getActivity().finish();  
		      }
		     if(oAuthChannelName.equals("Hotmail")){ 
		    	 MicrosoftDistributor.getActivity().finish();
		      }
         	HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", loginResult.code +"");
			CallbackDispatcher.setCallback(2, reportData);
			currentActivity.finish();
		    UserDataStore.setAuthToken("");
		    PopupActivity.show(5003, null);
         	} else {
		     // This stays empty when the channel name matches none of the four, so the toast then
		     // shows an empty string.
		     String authfail = "";
		     if(oAuthChannelName.equals("facebook")){
		    	 authfail = ToastUtils.getString("COM_FACEBOOK_AUTH_FAIL");
		      }
		      if(oAuthChannelName.equals("twitter")){
		    	  authfail = ToastUtils.getString("COM_TWITTER_AUTH_FAIL");
		      }
		      if(oAuthChannelName.equals("Google")){ 
		    	  authfail = ToastUtils.getString("COM_GOOGLE_AUTH_FAIL");
		      }
		      if(oAuthChannelName.equals("Hotmail")){
		    	  authfail = ToastUtils.getString("COM_MICROSOFT_AUTH_FAIL");
		      }
         	HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", loginResult.code +"");
			reportData.put("extra", loginResult.message);
			CallbackDispatcher.setCallback(3, reportData);
	         Toast.makeText(currentActivity,authfail , Toast.LENGTH_LONG).show();
	         currentActivity.finish();
			}
		 }
		// This is reached when there is no network (0), the body is empty (-1) or the HTTP request
		// fails.
		@Override
		public final void onStatus(final int status) {
		 DialogUtil.dismissLoading(currentActivity);
		 LoadingIndicator.setLoading(false);
       Toast.makeText(currentActivity,ToastUtils.getString("UNKNOWN_ERROR"), Toast.LENGTH_LONG).show();
       currentActivity.finish();
	   }
	 });
	
  }
}
