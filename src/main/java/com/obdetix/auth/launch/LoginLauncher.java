package com.obdetix.auth.launch;

import android.app.Activity;
import android.widget.Toast;

import com.obdetix.AccountManager;
import com.obdetix.StatsReporter;
import com.obdetix.auth.http.RequestParams;
import com.obdetix.auth.model.TpLoginResult;
import com.obdetix.auth.model.Urls;
import com.obdetix.auth.net.HttpRequests;
import com.obdetix.auth.net.HttpRequests.StringCallback;
import com.obdetix.oauth.FacebookAuthActivity;
import com.obdetix.oauth.GoogleAuthActivity;
import com.obdetix.oauth.HotmailAuthActivity;
import com.obdetix.oauth.TwitterAuthActivity;
import com.obdetix.session.SessionFactory;
import com.obdetix.util.LoadingDialog;
import com.obdetix.util.MessageUtil;
import com.obdetix.util.SessionUtil;
import com.obdetix.ui.LoadingIndicator;
import com.obdetix.ui.PopupActivity;

import java.util.HashMap;

public class LoginLauncher {
	static Activity currentActivity;
	private static final String TAG = LoginLauncher.class.getSimpleName();
	
  public static void launch(Activity mActivity, final String oAuthChannelName,final String oAuthAccessToken,
		  final String oAuthAccessSecret,final String oAuthCustomAccessKey)
  {
	   LoginLauncher.currentActivity = mActivity;
	   LoadingIndicator.setLoading(true);
	   LoadingDialog.show( LoginLauncher.currentActivity,MessageUtil.getMessage("COM_KINGSOFT_LOGGING"), false);
	   RequestParams requestParams = SessionFactory.createParams(oAuthChannelName,oAuthAccessToken,oAuthAccessSecret,oAuthCustomAccessKey);
	   HttpRequests.getWithParams(LoginLauncher.currentActivity, Urls.get(17) , requestParams, new StringCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public final void onResult(String result) {
			 LoadingDialog.dismiss(currentActivity);
			 TpLoginResult kResult = new TpLoginResult();
			 kResult.parse(result);
			 LoadingIndicator.setLoading(false);
         	if(kResult.code == 1){
         	AccountManager ksAccount = AccountManager.getInstance();
         	ksAccount.setChannel(oAuthChannelName);
			ksAccount.setUserInfo(kResult.getUserInfo());
			kResult.apply();
			AccountManager.save();
			if(oAuthChannelName.equals("facebook")){ 
				FacebookAuthActivity.getInstance().finish();
	         }
		     if(oAuthChannelName.equals("twitter")){ 
		    	 TwitterAuthActivity.getInstance().finish();  
		      }
		     if(oAuthChannelName.equals("Google")){
		    	 GoogleAuthActivity.getInstance().finish();  
		      }
		     if(oAuthChannelName.equals("Hotmail")){ 
		    	 HotmailAuthActivity.getInstance().finish();
		      }
         	HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", kResult.code +"");
			StatsReporter.report(2, reportData);
			currentActivity.finish();
		    SessionUtil.setToken("");
		    PopupActivity.show(5003, null);
         	} else {
		     String authfail = "";
		     if(oAuthChannelName.equals("facebook")){
		    	 authfail = MessageUtil.getMessage("COM_FACEBOOK_AUTH_FAIL");
		      }
		      if(oAuthChannelName.equals("twitter")){
		    	  authfail = MessageUtil.getMessage("COM_TWITTER_AUTH_FAIL");
		      }
		      if(oAuthChannelName.equals("Google")){ 
		    	  authfail = MessageUtil.getMessage("COM_GOOGLE_AUTH_FAIL");
		      }
		      if(oAuthChannelName.equals("Hotmail")){
		    	  authfail = MessageUtil.getMessage("COM_MICROSOFT_AUTH_FAIL");
		      }
         	HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", kResult.code +"");
			reportData.put("extra", kResult.message);
			StatsReporter.report(3, reportData);
	         Toast.makeText(currentActivity,authfail , Toast.LENGTH_LONG).show();
	         currentActivity.finish();
			}
		 }
		@Override
		public final void onStatus(final int status) {
		 LoadingDialog.dismiss(currentActivity);
		 LoadingIndicator.setLoading(false);
       Toast.makeText(currentActivity,MessageUtil.getMessage("UNKNOWN_ERROR"), Toast.LENGTH_LONG).show();
       currentActivity.finish();
	   }
	 });
	
  }
}
