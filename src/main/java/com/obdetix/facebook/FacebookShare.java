/*
 * Opens a Facebook share dialog for either a local image file or a link, read from the bundle
 * under the keys FacebookHelper fills. A non-empty imageUrl takes priority, and the link keys are
 * then ignored. Each dialog outcome stores a result map with CallbackDispatcher.setCallback, using
 * 12 for success and 13 for cancel or error, and then finishes the activity. onActivityResult
 * forwards results to the callback manager and then calls dispatchCallback.
 */
package com.obdetix.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.obdetix.CallbackDispatcher;
import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

public class FacebookShare extends PopupAction {

	private Activity activity;
	private static String TAG=FacebookShare.class.getSimpleName();

	@Override
	public final void init(Activity activity, Bundle mBundle) {
		Logger.debug(TAG, "call", "Start Facebook share.");
		this.activity=activity;
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

		// One map is shared by every callback. It starts with an extra holding JSON text that
		// names the channel, and each outcome adds a code.
		final HashMap<String,String> callbackData=new HashMap<String, String>();
		callbackData.put("extra","{\"channel\":\"facebook\"}");
		// imageUrl is treated as a local file path; it is checked with File.exists and decoded
		// from disk, not downloaded.
		if(!TextUtils.isEmpty(mBundle.getString("imageUrl")))
		{
			String path = mBundle.getString("imageUrl");
			File file = new File(path);
			// If the file is missing, a toast naming the path is shown and the activity is backed
			// out of, without storing any callback.
			if(file.exists()){
				Logger.debug(TAG, "call", "file exits");
				shareDialog = new ShareDialog(activity);
				shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

					@Override
					public void onSuccess(Sharer.Result result) {
						// The codes are "1" for success, "0" for cancel and "-1" for error; the
						// two failure codes share callback id 13.
						callbackData.put("code", "1");
						CallbackDispatcher.setCallback(12,callbackData);
						FacebookShare.this.activity.finish();

					}

					@Override
					public void onCancel() {
						callbackData.put("code", "0");
						CallbackDispatcher.setCallback(13,callbackData);
						FacebookShare.this.activity.finish();

					}

					@Override
					public void onError(FacebookException error) {
						callbackData.put("code", "-1");
						// On error, the channel JSON in extra is replaced by the exception
						// message.
						callbackData.put("extra",error.getMessage());
						CallbackDispatcher.setCallback(13,callbackData);
						FacebookShare.this.activity.finish();
					}

				});

				// The photo is decoded and the dialog shown only when canShow allows photo
				// content; otherwise init returns with no dialog open.
				if (ShareDialog.canShow(SharePhotoContent.class)) {
					// decodeFile loads the whole image into one bitmap.
					Bitmap bmp = BitmapFactory.decodeFile(path);
					SharePhoto photo = new SharePhoto.Builder().setBitmap(bmp).build();
					SharePhotoContent content = new SharePhotoContent.Builder()
							.addPhoto(photo)
							.build();
					shareDialog.show(content);
				}
			}else{
				Toast.makeText(this.activity, ToastUtils.getString("FILE")+path+ToastUtils.getString("NO_EXIST"), Toast.LENGTH_SHORT).show();
				FacebookShare.this.activity.onBackPressed();
			}

		}else if(!TextUtils.isEmpty(mBundle.getString("shareLink"))){

			String shareLink=mBundle.getString("shareLink");
			// An empty or missing name or description stays null, so the builder gets null rather
			// than an empty string.
			String shareName = null;
			String shareDescription = null;
			if(!TextUtils.isEmpty(mBundle.getString("shareName"))){
				shareName=mBundle.getString("shareName");
			}
			if(!TextUtils.isEmpty(mBundle.getString("shareDescription"))){
				shareDescription=mBundle.getString("shareDescription");
			}
			shareDialog = new ShareDialog(activity);
			shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

				@Override
				public void onSuccess(Sharer.Result result) {
					callbackData.put("code", "1");
					CallbackDispatcher.setCallback(12,callbackData);
					FacebookShare.this.activity.finish();

				}

				@Override
				public void onCancel() {
					callbackData.put("code","0");
					CallbackDispatcher.setCallback(13,callbackData);
					FacebookShare.this.activity.finish();

				}

				@Override
				public void onError(FacebookException error) {
					callbackData.put("code", "-1");
					callbackData.put("extra",error.getMessage());
					CallbackDispatcher.setCallback(13,callbackData);
					FacebookShare.this.activity.finish();
				}

			});

			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentTitle(shareName)
						.setContentDescription(shareDescription)
						.setContentUrl(Uri.parse(shareLink))
						.build();

				shareDialog.show(linkContent);
			}

		}else{
			// Reached when the bundle has neither a non-empty imageUrl nor a non-empty shareLink.
			Toast.makeText(activity, ToastUtils.getString("UNKNOWN_ERROR"), Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
	}

	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {

	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The callback manager runs first, so a result stored by a share callback while handling
		// this result is there for dispatchCallback.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		CallbackDispatcher.dispatchCallback();
	}

	/**
	 * Both fields are set only in init; onActivityResult needs callbackManager to be non-null.
	 */
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;

}
