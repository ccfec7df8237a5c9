/*
 * Stand-in for the Facebook SDK (com.facebook.login.LoginManager), not the real SDK.
 * logInWithReadPermissions starts an Activity for result with action ACTION_LOGIN
 * ("com.facebook.standin.LOGIN"), request code REQUEST_CODE (7401) and the permissions as the
 * String list extra EXTRA_PERMISSIONS. A run or test answers it through
 * CallbackManager.onActivityResult(REQUEST_CODE, resultCode, data): RESULT_OK with the String
 * extra EXTRA_ACCESS_TOKEN ("access_token") logs in with that token; see CallbackManager for
 * cancel and error. logOut() forgets the current token.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {
	public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_ACCESS_TOKEN = "access_token";
	public static final int REQUEST_CODE = 7401;

	private static LoginManager instance;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(ACTION_LOGIN);
		intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void logOut() {
		// Clears only the token; the real logOut also clears the current Profile.
		AccessToken.setCurrentAccessToken(null);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String error = CallbackManager.errorOf(data);
				if (error != null) {
					callback.onError(new FacebookException(error));
				} else if (resultCode != Activity.RESULT_OK) {
					callback.onCancel();
				} else {
					String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
					if (token == null) {
						callback.onError(new FacebookException("login result has no access token"));
						return;
					}
					AccessToken accessToken = new AccessToken(token);
					AccessToken.setCurrentAccessToken(accessToken);
					callback.onSuccess(new LoginResult(accessToken));
				}
			}
		});
	}
}
