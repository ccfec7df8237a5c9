/*
 * Runs a Facebook login inside the popup activity. init starts the SDK, clears any earlier login,
 * asks for the read permission and registers callbacks. onActivityResult forwards each activity
 * result to the callback manager, which triggers those callbacks, so init must run first. On
 * success the token is handed to LoginLauncher with provider "facebook". On cancel or error a
 * toast is shown and the activity finishes.
 */
package com.obdetix.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obdetix.log.Logger;
import com.obdetix.auth.launch.LoginLauncher;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class FacebookLogin extends PopupAction {

	private static String TAG=FacebookLogin.class.getSimpleName();

	private AccessToken accessToken;
	private CallbackManager callbackManager;
	/**
	 * The read permission requested at login; the debug log prints this list.
	 */
	private final List<String> permissions = Arrays.asList("user_photos");
	@Override
	public final void init(final Activity mActivity, Bundle bundle) {
		Logger.debug(TAG, "call", "facebook login with permissions :"+permissions);
		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
		// onActivityResult uses this manager, so it stays null until init runs.
		callbackManager = CallbackManager.Factory.create();
		// Logging out first means the login below does not reuse a session left from an earlier
		// login.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().logInWithReadPermissions(mActivity, permissions);
		// The login result only arrives later through onActivityResult, so registering the
		// callback after starting the login still catches it.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Logger.debug(TAG, "call", "facebook login success.");
						// The token is kept in a field, but only its string is used below.
						accessToken=loginResult.getAccessToken();

						// Only the token string is passed; the last two arguments are empty
						// strings.
						LoginLauncher.launch(mActivity, "facebook",accessToken.getToken(), "","");
					}

					@Override
					public void onCancel() {
						Logger.debug(TAG, "call", "facebook login cancel.");
						ToastUtils.showToast(mActivity, ToastUtils.getString("COM_FACEBOOK_LOGIN_FAIL"), Toast.LENGTH_SHORT);
						mActivity.finish();
					}

					@Override
					public void onError(FacebookException exception) {
						Logger.debug(TAG, "call", exception.toString());
						ToastUtils.showToast(mActivity, ToastUtils.getString("COM_FACEBOOK_LOGIN_FAIL"), Toast.LENGTH_SHORT);
						mActivity.finish();
					}
				});
	}

	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {

	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Throws if init was never called, since callbackManager is still null then.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

}
