/*
 * Callbacks the SDK makes on the game's side for login, registration, payment, share, logout and
 * window-close events. Each method passes the outcome code and any extra detail as strings or
 * ints.
 */
package com.obdetix.sdk;

/**
 * The game's listener for the SDK's results, handed in through GameAccount.setEventListener.
 */
public interface EventListener {
	void onQuickLoginSuccess(String code);

	void onQuickLoginFail(String code);

	void onLoginToPassportSuccess(String code);

	void onLoginToPassportFail(String code, String extra);

	void onLogoutSuccess();

	void onPaySuccess(int code, String orderId, String productId, String extra);

	void onPayFail(int code, String orderId, String productId, String extra);

	void onModifyPassportInformationSuccess();

	void onRegistToPassportSuccess(String code);

	void onRegistToPassportFail(String code, String reason);

	void onAutoLoginSuccess();

	void onAutoLoginFail();

	void onShareSuccess(String code);

	void onShareFail(String code, String extra);

	void onCloseWindow(int state);
}
