/*
 * Handles an ad request. It reads type and tag from the JSON in the bundle's "advertContent", asks
 * the server for a matching ad, and opens the ad's URL when the reply succeeds. Everything after
 * the request runs in the asynchronous callback, which uses the activity stored in the field, not
 * the parameter.
 */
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
		// The Activity parameter is ignored. Any UI the callback opens later goes to whatever
		// Session reported as current at call time.
		this.activity = Session.getCurrentActivity();

		if (bundle != null){
			String advertContent = bundle.getString("advertContent");
			String type = null;
			String tag =  null;

			// If the JSON fails to parse, the error is only logged. type and tag stay null, and
			// the request is still sent with them.
			try {
				JSONObject advert = new JSONObject(advertContent);
				type = String.valueOf(advert.get("type"));
				tag = String.valueOf(advert.get("tag"));
			} catch (JSONException e) {
				e.printStackTrace();
				
			}

			RequestParams adParams = ParamBuilder.buildTagParams(type, tag);

			PassportCheckApi.requestAd(adParams, new HttpCallback() {
				@Override
				public final void onError(int errorCode) {
				}

				// Only code 1 opens anything. openType 0 shows the URL in the in-app WebDialog;
				// any other value hands it to the system as an ACTION_VIEW intent.
				@Override
				public final void onResult(String result) {
					AdResult adResult = new AdResult();
					adResult.parseResponse(result);
					if (adResult.code == 1)
						if (adResult.getOpenType() == 0) {
							new WebDialog(AdCommand.this.activity).show(adResult
									.getUrl());
						} else {
							Uri uri = Uri.parse(adResult.getUrl());
							Intent intent=new Intent(Intent.ACTION_VIEW, uri);
							AdCommand.this.activity.startActivity(intent);
						}
				}
			});
		}
		return null;
	}
}
