/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookCallback), not the real SDK.
 * The outcome of a login or share, delivered by CallbackManager.onActivityResult.
 */
package com.facebook;

public interface FacebookCallback<T> {
	void onSuccess(T result);

	void onCancel();

	void onError(FacebookException error);
}
