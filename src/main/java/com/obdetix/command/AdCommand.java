package com.obdetix.command;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sdk.account.api.PassportCheckApi;
import com.obdetix.WebDialog;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.request.params.RequestParams;
import com.obdetix.iface.Commands;
import com.obdetix.iface.ICall;
import com.obdetix.iface.KSCallbackListener;
import com.obdetix.request.ParamBuilder;
import com.obdetix.response.AdResult;
import com.obdetix.sdk.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCommand implements ICall {

	Activity activity;

	@Override
	public Bundle call(Commands apiName, Bundle bundle, Activity activity,
			KSCallbackListener<?> callback) {
		this.activity = Session.getCurrentActivity();

		if (bundle != null){
			String advertContent = bundle.getString("advertContent");
			String type = null;
			String tag =  null;

			try {
				JSONObject jSONObject = new JSONObject(advertContent);
				type = String.valueOf((Object) jSONObject.get("type"));
				tag = String.valueOf((Object) jSONObject.get("tag"));
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
				
			}

			RequestParams localAdParams = ParamBuilder.buildTagParams(type, tag);

			Session.getCurrentActivity();
			PassportCheckApi.requestAd(localAdParams, new HttpCallback() {
				@Override
				public final void onError(int errorCode) {
				}

				@Override
				public final void onResult(String result) {
					AdResult localAdResult = new AdResult();
					localAdResult.parseResponse(result);
					if (localAdResult.code == 1)
						if (localAdResult.getOpenType() == 0) {
							new WebDialog(AdCommand.this.activity).show(localAdResult
									.getUrl());
						} else {
							Uri localUri = Uri.parse(localAdResult.getUrl());
							Intent it=new Intent("android.intent.action.VIEW", localUri);
							AdCommand.this.activity.startActivity(it);
						}
				}
			});
		}
		return null;
	}
}
