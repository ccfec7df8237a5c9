/*
 * Handles a command by turning the uploadGameInfo string from args into request params with
 * ParamBuilder and posting them to the URL that ApiUrls builds for id 19. The post's success and
 * failure results are ignored.
 */
package com.obdetix.command;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.iface.Commands;
import com.obdetix.iface.ICall;
import com.obdetix.iface.KSCallbackListener;
import com.obdetix.request.ParamBuilder;
import com.obdetix.auth.net.HttpRequests;
import com.obdetix.request.http.callback.HttpCallback;
import com.obdetix.request.params.RequestParams;
import com.obdetix.response.ApiUrls;
import com.obdetix.sdk.Session;

public class UploadGameInfoCall implements ICall {
	@Override
	public Bundle call(Commands cmd, Bundle args, Activity activity, KSCallbackListener<?> callback) {
		// Nothing is sent when args is null or lacks the uploadGameInfo key, and null is returned
		// either way, so callers never get a result bundle.
		if (args != null && args.containsKey("uploadGameInfo")) {
			
        	RequestParams params = ParamBuilder.buildGameDataParams(args.getString("uploadGameInfo"));
        	
        	String url = ApiUrls.buildUrl(19);
    		HttpRequests.post(Session.getCurrentActivity(), url, params, new HttpCallback() {
    			@Override
    			public final void onSuccess(String jsonData) {
    			}
    			@Override
     			public final void onFailure(int returnCode) {
    	        }
        	});
		}
		return null;
	}
}
