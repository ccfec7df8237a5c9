/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient), not the
 * real library.
 *
 * The device's signed-in Google account is set by the run or test through the static hook
 * GoogleApiClient.setSignedInAccount(String name, String displayName); pass null as name to
 * sign out. No account is signed in by default. Plus and GoogleAuthUtil read it from here.
 *
 * connect() posts to the main looper: with a signed-in account the client becomes connected and
 * ConnectionCallbacks.onConnected(null) is called; without one
 * OnConnectionFailedListener.onConnectionFailed gets a ConnectionResult with SIGN_IN_REQUIRED whose
 * resolution is the device's Google account chooser, to be started for a result. The account the
 * player picks there is the one the run or test signs in with setSignedInAccount before it gives
 * the chooser's result back; the caller then connects again. disconnect() before a connect runs
 * cancels it.
 */
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
	private static volatile String signedInAccountName;
	private static volatile String signedInDisplayName;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private ConnectionCallbacks connectionCallbacks;
		private OnConnectionFailedListener failedListener;
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Keeps only the last callbacks passed, as addOnConnectionFailedListener does for
		 * listeners, whereas the library's Builder keeps every one added.
		 */
		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.connectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		/**
		 * addApi and addScope ignore their argument, whereas the library's build fails when no API
		 * was added.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, connectionCallbacks, failedListener);
		}
	}

	public static void setSignedInAccount(String name, String displayName) {
		signedInAccountName = name;
		signedInDisplayName = name == null ? null : displayName;
	}

	public static String getSignedInAccountName() {
		return signedInAccountName;
	}

	public static String getSignedInDisplayName() {
		return signedInDisplayName;
	}

	private final Context context;
	private final ConnectionCallbacks connectionCallbacks;
	private final OnConnectionFailedListener failedListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private boolean connected;

	private GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (connecting || connected) {
			return;
		}
		connecting = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				if (signedInAccountName != null) {
					connected = true;
					if (connectionCallbacks != null) {
						connectionCallbacks.onConnected(null);
					}
				} else if (failedListener != null) {
					Intent chooser = AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, null, null, null, null);
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
							PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE)));
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}
}
