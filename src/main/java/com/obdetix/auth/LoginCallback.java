package com.obdetix.auth;

import android.app.Activity;
import android.widget.Toast;

import com.ireport.sdk.core.iReport;
import com.obdetix.ResponseMessages;
import com.obdetix.SdkConfig;
import com.obdetix.StatsReporter;
import com.obdetix.auth.model.AuthResult;
import com.obdetix.auth.net.HttpRequests.StringCallback;
import com.obdetix.session.SessionFactory;
import com.obdetix.util.MessageUtil;
import com.obdetix.util.SessionUtil;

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
		AuthResult bResult = new AuthResult();
		bResult.parse(result);

		if (bResult.code == 1) {
			ResultParser.store(SessionFactory.current());

			HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", bResult.code +"");
			StatsReporter.report(0, reportData);
              if(SdkConfig.isReportEnabled()){
            	  try{
                      JSONObject jsonObject = new JSONObject();
                      jsonObject.put("identifier", SessionUtil.getIdentifier());
                      iReport.setIReportDataDir(jsonObject);
                  } catch (JSONException localJSONException)
                  {
                	  localJSONException.printStackTrace();
                  }
              }
			this.callback.onResult(result);
		} else {
			if(bResult.code == 20){
			MessageUtil.showToast(this.activity, String.format(ResponseMessages.getMessage(bResult.code,bResult.message),bResult.getDetail()),Toast.LENGTH_SHORT);
			} else {
			MessageUtil.showToast(this.activity,ResponseMessages.getMessage(bResult.code, bResult.message),Toast.LENGTH_SHORT);	
			}
			HashMap<String, String> reportData = new HashMap<String, String>();
			reportData.put("code", bResult.code +"");
			StatsReporter.report(1, reportData);
		}
	}

	@Override
	public final void onStatus(int status) {

	}
}
