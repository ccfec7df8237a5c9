/*
 * Stand-in for the Facebook SDK (com.facebook.CallbackManager), not the real SDK.
 * Keeps one result handler per request code. LoginManager registers under
 * LoginManager.REQUEST_CODE and ShareDialog under ShareDialog.REQUEST_CODE.
 * A run or test drives it by passing the activity result (request code, result code, Intent)
 * to onActivityResult:
 *   data with a String extra EXTRA_ERROR ("error") -> onError(FacebookException(that message)),
 *   otherwise a result code other than Activity.RESULT_OK -> onCancel(),
 *   otherwise RESULT_OK -> onSuccess (login needs the extra LoginManager.EXTRA_ACCESS_TOKEN).
 * It returns true when a handler was registered for the request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {
	public static final String EXTRA_ERROR = "error";

	public interface ResultHandler {
		void onActivityResult(int resultCode, Intent data);
	}

	public static final class Factory {
		private Factory() {
		}

		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

	private CallbackManager() {
	}

	public void registerHandler(int requestCode, ResultHandler handler) {
		handlers.put(requestCode, handler);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler = handlers.get(requestCode);
		if (handler == null) {
			return false;
		}
		handler.onActivityResult(resultCode, data);
		return true;
	}

	/**
	 * The error message a result carries, or null.
	 */
	public static String errorOf(Intent data) {
		return data == null ? null : data.getStringExtra(EXTRA_ERROR);
	}
}
