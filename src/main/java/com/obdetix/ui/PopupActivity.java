/*
 * Hosts a popup page inside a proxy activity. show and showForResult start ProxyActivity with an
 * "action" code plus extra params. onCreate then works against the proxy: it styles the window,
 * records the code in PageState, builds the matching PopupAction, hands it a HeaderInterface and
 * initializes it with the intent extras. Results, touches and pause are forwarded to that action.
 * Pages use HeaderInterface to close the popup or reopen an earlier one, which clears PageStore
 * and PageState and dispatches pending callbacks.
 */
package com.obdetix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.obdetix.CallbackDispatcher;
import com.obdetix.SdkConfig;
import com.obdetix.log.Logger;
import com.obdetix.request.ActionRouter;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.sdk.Session;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.CountdownTimer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class PopupActivity extends BaseActivity {
	private final String TAG = PopupActivity.class.getSimpleName();

	/**
	 * This is static, so every instance's onActivityResult logs the code of the most recently
	 * created popup.
	 */
	private static int _action = 0;
	private PopupAction _currentAction = null;

	/**
	 * Starts from Session's current activity. Each params entry becomes an intent extra under its
	 * own key. Because params are added after "action", a param named "action" would overwrite the
	 * code.
	 */
	public static void show(int action, HashMap<String, Serializable> params) {
		Activity parent = Session.getCurrentActivity();

		Intent mIntent = new Intent();
		mIntent.setClass(parent, ProxyActivity.class);
		mIntent.putExtra("action", action);

		if (params != null) {
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				mIntent.putExtra(key, params.get(key));
			}
		}

		parent.startActivity(mIntent);
	}

	/**
	 * Works like show, but launches from the given activity with startActivityForResult, so the
	 * result returns to that activity with requestCode.
	 */
	public static void showForResult(Activity parent, int action, HashMap<String, Serializable> params, int requestCode) {
		Intent mIntent = new Intent();
		mIntent.setClass(parent, ProxyActivity.class);
		mIntent.putExtra("action", action);

		if (params != null) {
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				mIntent.putExtra(key, params.get(key));
			}
		}

		parent.startActivityForResult(mIntent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, which is why
		// this step comes first.
		getProxy().requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_ALTERNATE) {
			getProxy().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
		if (SdkConfig.getChannelUi() == SdkConfig.UI_TYPE_DEFAULT) {
			getProxy().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else {
			getProxy().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		Intent intent = getProxy().getIntent();
		Bundle extras = intent.getExtras();

		// getInt returns 0 when "action" is absent, and 0 has no entry in the builder table, so
		// the built action is null.
		_action = extras.getInt("action");
		PageState.setActionType(_action);
		PageState.setBackPage(0);
		// A view type of 4 survives a relaunch; any other value is reset to 0.
		if (PageState.getViewType() != 4) {
			PageState.setViewType(0);
		}

		_currentAction = new PopupActionBuilder(_action).build();
		ActionRouter.handleAction(_action);
		initHead();
		if (_currentAction != null) {
			_currentAction.init(getProxy(), extras);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "onActivityResult", _action + "," + requestCode + "," + resultCode + "," + data);

		if (_currentAction != null) {
			_currentAction.onActivityResult(getProxy(), requestCode, resultCode, data);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (_currentAction != null) {
			getProxy();
		}
	}

	@Override
	public void onDestroy() {
	}

	private void initHead() {
		_currentAction.addJsInterface(new HeaderInterface(), "AndroidHeader");
	}

	/**
	 * Handed to the page action as its header bridge. close ends the popup, and goBack may reopen
	 * an earlier page.
	 */
	public final class HeaderInterface {

		/**
		 * Order matters here. The stores and bind state are cleared first. The window-closed event
		 * is sent only when no callback is queued. Queued callbacks are then dispatched, and the
		 * proxy is finished last unless it is already finishing.
		 */
		public final void close() {
			PageStore.clear();
			_currentAction.handleTouch();
			PageState.setBindState(0);
			PageStore.remove("xoyoPageType");
			if (CallbackDispatcher.callbackData == null || CallbackDispatcher.callbackData.size() == 0) {
				GameAccount.getInstance().getEventListener().onCloseWindow(ActionRouter.getCurrentState());
				if (PageState.isFirstOnLogin()) {
					PageState.setFirstOnLogin(false);
				}
			}

			CallbackDispatcher.dispatchCallback();

			PageState.setViewType(0);
			if (!PopupActivity.getProxy().isFinishing()) {
				PopupActivity.getProxy().finish();
			}
		}

		/**
		 * Reopens a page in only two cases: the intent carries showUserInfo set to true, which
		 * shows code 2002, or PageState holds a non-zero back page. If showUserInfo is present but
		 * false, nothing is reopened even when a back page is set, and the popup stays open.
		 */
		public static void goBack() {
			PageStore.clear();
			PageState.setViewType(0);
			CountdownTimer.stopCountdown();
			CountdownTimer.clear();
			if (PopupActivity.getProxy().getIntent().getExtras().containsKey("showUserInfo")) {
				if (PopupActivity.getProxy().getIntent().getExtras().getBoolean("showUserInfo")) {
					show(2002, null);
					if (!PopupActivity.getProxy().isFinishing()) {
						PopupActivity.getProxy().finish();
					}
				}
			} else if (PageState.getBackPage() != 0) {
				// The new popup is started before this one is finished.
				show(PageState.getBackPage(), null);
				if (!PopupActivity.getProxy().isFinishing()) {
					PopupActivity.getProxy().finish();
				}
			}

		}
	}

	public static void setBackLsnrHandlerStatus(boolean b) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (_currentAction != null) {
			_currentAction.handleTouch();
		}
		CommonUtil.hideKeyboard(getProxy());
		// Consumes every touch, after letting the action react and hiding the soft keyboard.
		return true;
	}

	@Override
	public void onPause() {
		_currentAction.onPause();
	}

	/**
	 * Clears the page type and the first-login flag, and reports the window closed only when no
	 * callback is pending. Unlike close, it neither dispatches callbacks nor finishes the proxy
	 * itself.
	 */
	@Override
	public void onBackPressed() {
		PageStore.remove("xoyoPageType");
		if (PageState.isFirstOnLogin()) {
			PageState.setFirstOnLogin(false);
		}
		if (CallbackDispatcher.callbackData == null || CallbackDispatcher.callbackData.size() == 0) {
			GameAccount.getInstance().getEventListener().onCloseWindow(ActionRouter.getCurrentState());
		}
	}
}
