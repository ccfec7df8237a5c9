/*
 * Gives every SDK test a fresh start and the moves of the game and the player. freshProcess()
 * resets the passport server and, mostly through reflection, every static singleton, flag and
 * library switch the SDK keeps between calls, so no state leaks from one test to the next. The
 * helpers then play the host: start() and loggedIn() run the example game, next() shows each popup
 * the SDK queues, click() and loaded() replay the page's own navigation and load events, and
 * settle() waits until the SDK's worker pools are idle so the results being asserted have arrived.
 */
package com.obdetix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obdetix.example.ExampleHost;
import com.obdetix.sdk.EventListener;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.standin.PassportServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test starts like a fresh game process: the SDK's process-wide state is cleared and the
 * passport stand-in is emptied. The helpers play the game (its listener records what it gets) and
 * the pages (a click is the kingsoft:// URL the page would navigate to).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected PassportServer server;
	/** What the game's listener received, e.g. "onLoginToPassportSuccess 1". */
	protected final List<String> game = new ArrayList<String>();

	@Before
	public void freshProcess() throws Exception {
		server = ExampleHost.server();
		server.reset();
		com.obdetix.heartbeat.HeartBeatController.stop();
		com.obdetix.heartbeat.HeartBeatController.setInterval(60);
		set(SdkConfig.class, "enableLogStat", true);
		SdkConfig.setChannelUi(SdkConfig.UI_TYPE_DEFAULT);
		set(SdkController.class, "instance", null);
		set(LoginController.class, "instance", null);
		set(AccountSession.class, "instance", null);
		set(GameAccount.class, "instance", null);
		set(com.obdetix.util.UserDataStore.class, "prefs", null);
		set(com.obdetix.util.ToastUtils.class, "activeMessages", null);
		set(com.obdetix.ui.PageStore.class, "store", null);
		set(com.obdetix.util.CountdownTimer.class, "cache", null);
		com.obdetix.util.CountdownTimer.setSeconds(0);
		CallbackDispatcher.clearCallback();
		com.obdetix.twitter.TwitterManager.resetInstance();
		com.obdetix.pay.PayRequest.setCurrentRequest(null);
		com.google.android.gms.common.api.GoogleApiClient.setSignedInAccount(null, null);
		com.google.android.gms.auth.GoogleAuthUtil.setTokensRefused(false);
		com.google.android.gms.auth.GoogleAuthUtil.setConsentNeeded(false);
		com.facebook.share.widget.ShareDialog.setPhotoShareAvailable(true);
		com.billing.iab.util.IabHelper.setNextPurchasePaid(false);
		com.alipay.sdk.app.PayTask.setNextPayPaid(false);
		// Values go in boxed and Field.set unboxes them, so these flags must stay boolean and the
		// states below int fields, or the reset throws IllegalArgumentException.
		for (String flag : new String[] { "autoLogin", "firstOnLogin", "onSkip" }) {
			set(com.obdetix.ui.PageState.class, flag, false);
		}
		for (String state : new String[] { "actionType", "viewType", "bindState", "backPage" }) {
			set(com.obdetix.ui.PageState.class, state, 0);
		}
	}

	protected static void set(Class<?> type, String field, Object value) throws Exception {
		// Works on static fields only, since the receiver is null. setAccessible reaches private
		// fields; a renamed field throws NoSuchFieldException and a static final one is refused by
		// Field.set, so the test fails loudly rather than running with stale state.
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Starts the example game on the channel (again, once the SDK's half-second guard against
	 * repeated starts has passed) and returns the popup the SDK opens first.
	 */
	protected ProxyActivity start(String channel) {
		// Idling the main looper for a second lets the half-second guard against repeated starts
		// expire, and settle() drains work still running from before.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		settle();
		ExampleHost.startGame(channel);
		GameAccount.getInstance().setEventListener(recorder());
		return next();
	}

	/** Shows the next popup the SDK opens; fails when none comes. */
	protected static ProxyActivity next() {
		// Each call takes the next queued popup intent, so tests call it once per popup in the
		// order the popups open.
		Intent intent = ExampleHost.nextPopup();
		assertNotNull("no popup opened", intent);
		return ExampleHost.showPopup(intent);
	}

	/** The player logs in to the default UI with an account and the user centre closes again. */
	protected void loggedIn() {
		// The account must exist on the server before the login click.
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "login?account=player1&pwd=abc123");
		ProxyActivity centre = next();
		// Waits for the user centre to close after login; clearing game afterwards leaves each
		// test only the events it causes itself.
		assertTrue(await(() -> centre.isFinishing()));
		game.clear();
	}

	/** Whether the stand-in received a statistics log with this action. */
	protected boolean logged(String action) {
		// Linear scan over every log the server received; with no logs it returns false.
		for (java.util.Map<String, String> log : server.logs()) {
			if (action.equals(log.get("action"))) {
				return true;
			}
		}
		return false;
	}

	/** The outside Activity the popup started for a result (a sign-in, share or store) answers. */
	protected static void answer(Activity popup, int resultCode, Intent data) {
		org.robolectric.shadows.ShadowActivity shadow = shadowOf(popup);
		// getNextStartedActivityForResult removes that start from the shadow's list, so each call
		// answers the next outstanding one; with none it returns null and .intent throws
		// NullPointerException.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
		settle();
	}

	/** The popup comes back to the front, as when the one over it has closed. */
	protected static void toFront(Activity popup) {
		new android.app.Instrumentation().callActivityOnResume(popup);
	}

	protected static int action(Activity popup) {
		// 0 when the popup's intent carries no action extra.
		return popup.getIntent().getIntExtra("action", 0);
	}

	protected static WebView web(Activity popup) {
		return ExampleHost.webViewOf(popup);
	}

	/** The page in the popup finished loading: the calls queued for it run. */
	protected static void loaded(Activity popup) {
		WebView view = web(popup);
		// Passing the last loaded URL to onPageFinished is what releases the calls queued in
		// UrlParser for this view.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
	}

	/** The page navigates to the call, as its button would; then the answers are let in. */
	protected static void click(Activity popup, String call) {
		WebView view = web(popup);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "kingsoft://" + call);
		settle();
	}

	protected static String js(Activity popup) {
		return shadowOf(web(popup)).getLastEvaluatedJavascript();
	}

	/** The calls waiting for the popup's page to finish loading. */
	@SuppressWarnings("unchecked")
	protected static List<String> queued(Activity popup) throws Exception {
		Field pending = com.obdetix.util.UrlParser.class.getDeclaredField("pendingCalls");
		pending.setAccessible(true);
		// When present, the list returned is the one the SDK holds, not a copy; a view with no
		// entry gets a new empty list.
		List<String> calls = ((java.util.Map<WebView, List<String>>) pending.get(null)).get(web(popup));
		return calls == null ? new ArrayList<String>() : calls;
	}

	/** The WebView of the dialog shown last, its page finished loading. */
	protected static WebView dialogPage() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		WebView view = ExampleHost.webViewOf(dialog.getWindow().getDecorView());
		// Finishing the load runs the dialog page's queued calls before the test reads or clicks
		// it.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
		return view;
	}

	protected static void click(WebView page, String call) {
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "kingsoft://" + call);
		settle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static boolean await(BooleanSupplier condition) {
		return ExampleHost.await(condition);
	}

	/** Lets requests in flight answer: runs until the SDK's worker threads have been idle a while. */
	protected static void settle() {
		// The result of await is not checked, so settle() returns whether or not the pools went
		// quiet.
		ExampleHost.await(new BooleanSupplier() {
			// Counts consecutive idle polls; any poll that finds a pool working resets it to zero,
			// so eight quiet polls in a row are needed, e.g. polls busy, idle, idle leave it at 2.
			int quiet = 0;

			public boolean getAsBoolean() {
				// AsyncClient's executor is read as a static field (null receiver),
				// BackgroundThread's from its singleton instance.
				quiet = busy(com.obdetix.auth.http.AsyncClient.class, null)
						|| busy(com.obdetix.util.BackgroundThread.class, com.obdetix.util.BackgroundThread.getInstance()) ? 0 : quiet + 1;
				return quiet >= 8;
			}
		});
	}

	private static boolean busy(Class<?> type, Object owner) {
		try {
			Field field = type.getDeclaredField("executor");
			field.setAccessible(true);
			java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) field.get(owner);
			// A pool counts as busy while a task runs or any task waits in its queue.
			return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
		} catch (ReflectiveOperationException e) {
			// A missing executor field fails the test at once instead of reading as idle.
			throw new IllegalStateException(e);
		}
	}

	private EventListener recorder() {
		// Every callback appends its name and arguments joined by single spaces, so
		// game.toString() reads like "[onShareSuccess 1]" in the assertions.
		return new EventListener() {
			public void onQuickLoginSuccess(String code) {
				game.add("onQuickLoginSuccess " + code);
			}

			public void onQuickLoginFail(String code) {
				game.add("onQuickLoginFail " + code);
			}

			public void onLoginToPassportSuccess(String code) {
				game.add("onLoginToPassportSuccess " + code);
			}

			public void onLoginToPassportFail(String code, String extra) {
				game.add("onLoginToPassportFail " + code + " " + extra);
			}

			public void onLogoutSuccess() {
				game.add("onLogoutSuccess");
			}

			public void onPaySuccess(int code, String orderId, String productId, String extra) {
				game.add("onPaySuccess " + code + " " + orderId + " " + productId + " " + extra);
			}

			public void onPayFail(int code, String orderId, String productId, String extra) {
				game.add("onPayFail " + code + " " + orderId + " " + productId + " " + extra);
			}

			public void onModifyPassportInformationSuccess() {
				game.add("onModifyPassportInformationSuccess");
			}

			public void onRegistToPassportSuccess(String code) {
				game.add("onRegistToPassportSuccess " + code);
			}

			public void onRegistToPassportFail(String code, String reason) {
				game.add("onRegistToPassportFail " + code + " " + reason);
			}

			public void onAutoLoginSuccess() {
				game.add("onAutoLoginSuccess");
			}

			public void onAutoLoginFail() {
				game.add("onAutoLoginFail");
			}

			public void onShareSuccess(String code) {
				game.add("onShareSuccess " + code);
			}

			public void onShareFail(String code, String extra) {
				game.add("onShareFail " + code + " " + extra);
			}

			public void onCloseWindow(int state) {
				game.add("onCloseWindow " + state);
			}
		};
	}
}
