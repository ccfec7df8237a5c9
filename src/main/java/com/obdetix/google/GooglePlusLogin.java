package com.obdetix.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.obdetix.log.Logger;
import com.obdetix.request.PassportApi;
import com.obdetix.auth.launch.LoginLauncher;
import com.obdetix.sdk.Session;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;
import com.obdetix.util.DialogUtil;
import com.obdetix.util.ToastUtils;

import java.io.IOException;

/**
 * Connects a GoogleApiClient with Plus scopes, fetches an OAuth token in the background and passes
 * it to ThirdPartyLogin as "Google".
 */
public class GooglePlusLogin extends PopupAction implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private PassportApi.AccountView accountView;
	private GoogleApiClient googleApiClient;
	private Activity activity=null;
	private static String TAG=GooglePlusLogin.class.getSimpleName();

	@Override
	public final void init(final Activity mActivity, Bundle mBundle) {
		this.activity=mActivity;
		accountView=new PassportApi.AccountView();
		accountView.activity=this.activity;
		this.activity.setContentView(accountView.createLayout());
		Logger.debug(TAG, "call", "Google Plus Login Start");
		// The loading dialog stays up until TokenTask.onPostExecute, or a cancelled resolution or
		// consent in onActivityResult, dismisses it.
		DialogUtil.showLoading(GooglePlusLogin.this.activity, ToastUtils.getString("LOADING"), true);
		googleApiClient = new GoogleApiClient.Builder(this.activity)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this).addApi(Plus.API)
		.addScope(new Scope("https://www.googleapis.com/auth/plus.login"))
		.addScope(new Scope("https://www.googleapis.com/auth/plus.me"))
		.build();
		googleApiClient.connect();
	}

	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {

	}

	@Override
	public final void onPause() {
		// A later onActivityResult with request code 0 or 1243 reconnects after this disconnect.
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "onActivityResult", "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");

		// request code 0 is the connection resolution started in onConnectionFailed, 1243 the
		// consent asked for in fetchToken: once done, connecting again fetches the token; a
		// cancelled one ends the sign-in
		if (requestCode == 0 || requestCode == 1243) {
			resolving = false;
			if (resultCode != Activity.RESULT_OK) {
				DialogUtil.dismissLoading(activity);
				activity.finish();
			} else if (!googleApiClient.isConnecting()) {
				googleApiClient.connect();
			}
		}
	}

	/**
	 * Blocks a second resolution while one (or the consent asked for in fetchToken) is pending. It
	 * is cleared when its result comes back or sending the resolution intent fails.
	 */
	private boolean resolving = false;

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// A failure with no resolution, or one arriving during a pending resolution, is dropped
		// and the loading dialog stays up.
		if (!resolving && result.hasResolution()) {
			try {
				resolving = true;
				// Request code 0 must match the check in onActivityResult.
				activity.startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				resolving = false;
				googleApiClient.connect();
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		if(Plus.PeopleApi.getCurrentPerson(googleApiClient) != null){
			Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleApiClient);
			currentPerson.getDisplayName();
			currentPerson.getImage();
		}
		// GoogleAuthUtil.getToken blocks, so the token fetch runs off the main thread.
		new TokenTask().execute();
	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	final class TokenTask extends AsyncTask {

		@Override
		protected final Object doInBackground(Object... params) {
			return fetchToken();
		}

		@Override
		protected final void onPostExecute(Object result) {
			String token=(String) result;
			DialogUtil.dismissLoading(activity);
			// The token is null whenever fetchToken caught an exception. Null or empty shows a
			// toast and closes the activity, unless the player is being asked for consent.
			if (!TextUtils.isEmpty(token)) {
				LoginLauncher.launch(activity,"Google",token, "","");
			}else if (!resolving) {
				Toast.makeText(Session.getCurrentActivity(),ToastUtils.getString("COM_GOOGLE_AUTH_FAIL"), Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}

		private String fetchToken() {
			String token = null;
			String accountName = Plus.AccountApi.getAccountName(googleApiClient);
			String scopes = "https://www.googleapis.com/auth/plus.login "; 
			try {
				token = GoogleAuthUtil.getToken(activity, accountName, "oauth2:" + scopes);
			} catch (IOException e) {
				Log.e(TAG,"Error retrieving ID token.", e);
			} catch (UserRecoverableAuthException e) {
				// Its result reconnects in onActivityResult, which fetches the token again.
				resolving = true;
				activity.startActivityForResult(e.getIntent(),1243);
			} catch (GoogleAuthException e) {
				Log.e(TAG,"Error retrieving ID token.", e);
			} catch (IllegalArgumentException e) {
				// This code runs on a background thread, so the toast is posted to the current
				// activity's UI thread.
				Session.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Session.getCurrentActivity(), ToastUtils.getString("COM_KINGSOFT_CONTACT_PERMISSION_FAIL"), Toast.LENGTH_LONG).show();
					}
				});
			}
			return token;
		}

	}

}
