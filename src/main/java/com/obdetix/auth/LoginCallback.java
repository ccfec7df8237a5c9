/*
 * Wraps another StringCallback for a login request and parses each reply into a LoginResult. On
 * code 1 it saves the passport id, token and uid into the shared AccountSession, reports through
 * CallbackDispatcher with 0, optionally registers a report identifier, and then passes the raw
 * reply to the wrapped callback. On any other code it shows a toast and reports through
 * CallbackDispatcher with 1, and the wrapped callback is never called.
 */
package com.obdetix.auth;

import android.app.Activity;
import android.widget.Toast;

import com.ireport.sdk.core.iReport;
import com.obdetix.AccountSession;
import com.obdetix.CallbackDispatcher;
import com.obdetix.ReturnCodeMessages;
import com.obdetix.SdkConfig;
import com.obdetix.auth.net.HttpRequests.StringCallback;
import com.obdetix.response.LoginResult;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback extends StringCallback {
	private final StringCallback callback;
	private final Activity activity;

	LoginCallback(StringCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onResult(String result) {
		LoginResult bResult = new LoginResult();
		bResult.parseResponse(result);

		if (bResult.code == 1) {
			// The account is saved before any callback runs, so code reached from the wrapped
			// callback already sees the new session.
			AccountSession.getInstance().saveAccount(bResult.getPassportId(), bResult.getToken(), bResult.getUid());

			HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", bResult.code +"");
			CallbackDispatcher.setCallback(0, reportData);
              // This runs only when log statistics are enabled; a JSONException is printed and
              // does not stop the reply from reaching the wrapped callback.
              if(SdkConfig.isEnableLogStat()){
            	  try{
                      JSONObject jsonObject = new JSONObject();
                      jsonObject.put("identifier", UserDataStore.getUniqueId());
                      iReport.setIReportDataDir(jsonObject);
                  } catch (JSONException e)
                  {
                	  e.printStackTrace();
                  }
              }
			this.callback.onResult(result);
		} else {
			// For code 20 the message is used as a format string, with the passport id filling its
			// placeholder.
			if(bResult.code == 20){
			ToastUtils.showToast(this.activity, String.format(ReturnCodeMessages.getMessageOrDefault(bResult.code,bResult.message),bResult.getPassportId()),Toast.LENGTH_SHORT);
			} else {
			ToastUtils.showToast(this.activity,ReturnCodeMessages.getMessageOrDefault(bResult.code, bResult.message),Toast.LENGTH_SHORT);	
			}
			HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", bResult.code +"");
			CallbackDispatcher.setCallback(1, reportData);
		}
	}

	/**
	 * This is empty, so transport failures never reach the wrapped callback or the user.
	 */
	@Override
	public final void onStatus(int status) {

	}
}
