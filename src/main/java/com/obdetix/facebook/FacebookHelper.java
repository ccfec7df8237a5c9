/*
 * Checks share parameters from a caller's map and starts the share popup. For an "image" share it
 * copies the image URL, and for a "link" share it copies the link, name and description, into a
 * new map. That map goes to PopupActivity.show with code 6003. Missing or unknown values are only
 * logged, never thrown. init sets a static flag and shows popup 6002.
 */
package com.obdetix.facebook;

import android.text.TextUtils;
import android.util.Log;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupActivity;

import java.io.Serializable;
import java.util.HashMap;

public class FacebookHelper {

	/**
	 * The flag only decides whether the debug log is written; it does not gate the popup below.
	 */
	private static boolean initialized=false;

	private final static String TAG=FacebookHelper.class.getSimpleName();

	public static void init() {
		if (!initialized) {
			Logger.debug(TAG, "init", "Init Facebook SDK.");

			initialized = true;
		}
		// Runs on every call, first or not.
		PopupActivity.show(6002, null);
	}

	public static void share(HashMap<String,Object> cpInfo){
		//1.share type
		HashMap<String, Serializable> shareData=new HashMap<String, Serializable>();
		boolean shareTypeFound=false;
		// String.valueOf turns any stored object into text before the empty check. A missing or
		// empty type is logged and nothing is shown.
		if(cpInfo.get("shareType")==null||TextUtils.isEmpty(String.valueOf(cpInfo.get("shareType")))){
			Log.e("Share", "Share Tpye not setting.");
		}else{
			// equals is called on the stored object, so only a String "image" or "link" matches;
			// for example, a StringBuilder holding "image" would not.
			if(cpInfo.get("shareType").equals("image")){
				if(cpInfo.get("imageUrl")==null||TextUtils.isEmpty(String.valueOf(cpInfo.get("imageUrl")))){
					Log.e("Share", "Image Url not setting.");
					return;
				}else{
					shareData.put("imageUrl", String.valueOf(cpInfo.get("imageUrl")));
					shareTypeFound=true;
				}
			}
			if(cpInfo.get("shareType").equals("link")){
				if(cpInfo.get("shareLink")==null||TextUtils.isEmpty(String.valueOf(cpInfo.get("shareLink")))){
					Log.e("Share", "Share Link not setting.");
					return;
				}else{
					shareData.put("shareLink", String.valueOf(cpInfo.get("shareLink")));
					// A missing name or description stays null rather than becoming "null".
					shareData.put("shareName", cpInfo.get("shareName")==null?null:String.valueOf(cpInfo.get("shareName")));
					shareData.put("shareDescription", cpInfo.get("shareDescription")==null?null:String.valueOf(cpInfo.get("shareDescription")));
					shareTypeFound=true;
				}	
			}
			// A type that matches neither branch, such as "video", leaves the flag false and is
			// only logged.
			if(!shareTypeFound){
				Log.e("Share", "Not found Share Tpye \""+cpInfo.get("shareType")+"\",Please check.");
			}else{
				PopupActivity.show(6003, shareData);
			}
		}

	}	

}
