/*
 * A minimal host Activity for the SDK. On creation it registers itself as GameAccount's event
 * listener and then asks CoreDispatcher to run InitSdk with its app id and key. Every
 * EventListener callback only prints its arguments with a common prefix, so the console shows the
 * order and contents of the events the SDK sends. The listener must be set before InitSdk so that
 * events raised from then on find it.
 */
package com.obdetix.example;

import android.app.Activity;
import android.os.Bundle;

import com.obdetix.CoreDispatcher;
import com.obdetix.iface.Commands;
import com.obdetix.iface.KSCallbackListener;
import com.obdetix.sdk.EventListener;
import com.obdetix.sdk.GameAccount;

/**
 * The example game: it hands its listener to the SDK, starts it with its app id and key, and
 * prints what it receives.
 */
public class GameActivity extends Activity implements EventListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before InitSdk runs, so any event the SDK reports from this point on reaches
		// this Activity.
		GameAccount.getInstance().setEventListener(this);
		Bundle init = new Bundle();
		// The init Bundle carries the app id under "appid" and the app key under "appkey".
		init.putString("appid", "1001");
		init.putString("appkey", "example-app-key");
		// KSCallbackListener has no methods, so an empty anonymous instance is enough; results
		// arrive through the EventListener methods below.
		CoreDispatcher.getInstance().invoke(Commands.InitSdk, init, this, new KSCallbackListener<Object>() {
		});
	}

	/**
	 * The shared prefix lets ExampleHost's console output separate game events from its own lines.
	 */
	private static void print(String event) {
		System.out.println("game received: " + event);
	}

	public void onQuickLoginSuccess(String code) {
		print("onQuickLoginSuccess " + code);
	}

	public void onQuickLoginFail(String code) {
		print("onQuickLoginFail " + code);
	}

	public void onLoginToPassportSuccess(String code) {
		// uid and passport id are read from GameAccount when the callback fires, so they show the
		// session the SDK has just stored.
		print("onLoginToPassportSuccess " + code + " uid=" + GameAccount.getInstance().getUid() + " passport="
				+ GameAccount.getInstance().getPassportId());
	}

	public void onLoginToPassportFail(String code, String extra) {
		print("onLoginToPassportFail " + code + " " + extra);
	}

	public void onLogoutSuccess() {
		print("onLogoutSuccess");
	}

	/**
	 * Pay callbacks print the code, order id, product id and extra, in that order, for both
	 * success and failure.
	 */
	public void onPaySuccess(int code, String orderId, String productId, String extra) {
		print("onPaySuccess " + code + " " + orderId + " " + productId + " " + extra);
	}

	public void onPayFail(int code, String orderId, String productId, String extra) {
		print("onPayFail " + code + " " + orderId + " " + productId + " " + extra);
	}

	public void onModifyPassportInformationSuccess() {
		print("onModifyPassportInformationSuccess");
	}

	public void onRegistToPassportSuccess(String code) {
		print("onRegistToPassportSuccess " + code);
	}

	public void onRegistToPassportFail(String code, String reason) {
		print("onRegistToPassportFail " + code + " " + reason);
	}

	public void onAutoLoginSuccess() {
		print("onAutoLoginSuccess");
	}

	public void onAutoLoginFail() {
		print("onAutoLoginFail");
	}

	public void onShareSuccess(String code) {
		print("onShareSuccess " + code);
	}

	public void onShareFail(String code, String extra) {
		print("onShareFail " + code + " " + extra);
	}

	public void onCloseWindow(int state) {
		print("onCloseWindow " + state);
	}
}
