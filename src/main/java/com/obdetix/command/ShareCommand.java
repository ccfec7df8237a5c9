/*
 * Shares content through a social channel chosen by the "channel" field of the bundle's "share"
 * JSON. 1 goes to Facebook, 2 goes to Twitter, and other values do nothing. The whole JSON,
 * converted to a HashMap by Hashon, is passed to the distributor as the share data.
 */
package com.obdetix.command;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.channel.TwitterDistributor;
import com.obdetix.channel.FacebookDistributor;
import com.obdetix.iface.Commands;
import com.obdetix.iface.ICall;
import com.obdetix.iface.KSCallbackListener;
import com.obdetix.sdk.Session;
import com.obdetix.sdk.utils.Hashon;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCommand implements ICall {

	private Activity activity;

	@Override
	public Bundle call(Commands apiName, Bundle bundle, Activity activity,
			KSCallbackListener<?> callback) {
		// As in AdCommand, the Activity parameter is unused; the distributors get the session's
		// current activity.
		this.activity = Session.getCurrentActivity();
		
		if (bundle != null) {
			int channelId;
			String strShare = bundle.getString("share");
			try {
				JSONObject jsonObj = new JSONObject(strShare);
				
				Hashon hashon = new Hashon();
				HashMap dataMaps = hashon.fromJson(strShare);
				
				
				// channel must be a JSON string such as "2". Malformed share JSON is caught and
				// logged, and the share is skipped.
				channelId = Integer.valueOf((String) jsonObj.get("channel")).intValue();
				
				if (channelId == 1) {
					// getInstance is called with the activity first, so Facebook is set up before
					// the static share call.
					FacebookDistributor.getInstance(this.activity);
					FacebookDistributor.share(dataMaps);
				} else if (channelId == 2) {
					TwitterDistributor.getInstance(this.activity)
							.share(dataMaps);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
