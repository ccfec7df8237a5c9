/*
 * Stand-in for the Facebook SDK (com.facebook.share.widget.ShareDialog), not the real SDK.
 * show(content) starts an Activity for result with action ACTION_SHARE
 * ("com.facebook.standin.SHARE") and request code REQUEST_CODE (7402). The content is described
 * in extras: a link share has EXTRA_LINK ("link", the URL string), EXTRA_TITLE ("title") and
 * EXTRA_DESCRIPTION ("description"); a photo share has EXTRA_PHOTO_COUNT ("photo_count", int).
 * A run or test answers it through CallbackManager.onActivityResult(REQUEST_CODE, resultCode,
 * data): RESULT_OK -> onSuccess(new Sharer.Result()); see CallbackManager for cancel and error.
 * canShow returns true, except for SharePhotoContent after setPhotoShareAvailable(false), which
 * plays a device that cannot share photos.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
	public static final String ACTION_SHARE = "com.facebook.standin.SHARE";
	public static final String EXTRA_LINK = "link";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
	public static final String EXTRA_PHOTO_COUNT = "photo_count";
	public static final int REQUEST_CODE = 7402;

	private static volatile boolean photoShareAvailable = true;

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Not in the Facebook SDK. It is a static switch shared by every ShareDialog in the process
	 * and read only by canShow, so a test must set it back to true itself.
	 */
	public static void setPhotoShareAvailable(boolean available) {
		photoShareAvailable = available;
	}

	/**
	 * The SDK decides from whether the Facebook app or a web dialog can show that content type;
	 * here every type passes unless photos are switched off.
	 */
	public static boolean canShow(Class<?> contentType) {
		return photoShareAvailable || contentType != SharePhotoContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String error = CallbackManager.errorOf(data);
				if (error != null) {
					callback.onError(new FacebookException(error));
				} else if (resultCode != Activity.RESULT_OK) {
					callback.onCancel();
				} else {
					callback.onSuccess(new Sharer.Result());
				}
			}
		});
	}

	public void show(ShareLinkContent content) {
		Intent intent = new Intent(ACTION_SHARE);
		intent.putExtra(EXTRA_LINK, content.getContentUrl() == null ? null : content.getContentUrl().toString());
		intent.putExtra(EXTRA_TITLE, content.getContentTitle());
		intent.putExtra(EXTRA_DESCRIPTION, content.getContentDescription());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void show(SharePhotoContent content) {
		Intent intent = new Intent(ACTION_SHARE);
		intent.putExtra(EXTRA_PHOTO_COUNT, content.getPhotos().size());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
