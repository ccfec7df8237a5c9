/*
 * Exercises the cn login popup 2001 through simulated clicks. It covers password, guest,
 * saved-token and captcha logins, and it checks which popup follows, what the local user store
 * keeps and which callbacks reach the game. Success callbacks are expected only once the user
 * centre auto-closes or is closed. Failure callbacks are expected only when the login page is
 * closed.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obdetix.example.ExampleHost;
import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.util.UserDataStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The default (cn) login popup 2001 and what it leads to.
 */
public class CnLoginTest extends SdkTestBase {

	/**
	 * Adds nothing to the server; callers add the account first, or the returned popup is not the
	 * user centre.
	 */
	private ProxyActivity loginAs(String account, String password) {
		ProxyActivity login = start("cn");
		click(login, "login?account=" + account + "&pwd=" + password);
		return next();
	}

	@Test
	public void accountLoginOpensUserCentreAndReportsOnAutoClose() {
		String uid = server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "login?account=player1&pwd=abc123");
		ProxyActivity centre = next();
		assertEquals(2002, action(centre));
		assertTrue(login.isFinishing());
		// A successful login records the account in the local history that later fills the
		// saved-account list.
		assertTrue(UserDataStore.getAccountHistory().contains("player1"));
		assertTrue(await(() -> centre.isFinishing()));
		assertTrue(game.toString(), game.contains("onLoginToPassportSuccess 1"));
		assertEquals(uid, GameAccount.getInstance().getUid());
		assertEquals("player1", GameAccount.getInstance().getPassportId());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndReportsFailOnClose() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "login?account=player1&pwd=wrong99");
		// A wrong password toasts the message for server code 702 and keeps the popup open.
		assertEquals(ReturnCodeMessages.getMessage(702), toast());
		click(login, "closesPage");
		// Closing reports exactly one failure, with the last code 702 and an empty message.
		assertEquals("[onLoginToPassportFail 702 ]", game.toString());
		assertNull(GameAccount.getInstance().getUid());
	}

	@Test
	public void loginWithoutNetworkReportsFailOnClose() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		// Clearing the active network makes the login fail before the server is reached, and the
		// close reports -1 with the network error text.
		shadowOf((android.net.ConnectivityManager) login.getSystemService("connectivity")).setActiveNetworkInfo(null);
		click(login, "login?account=player1&pwd=abc123");
		click(login, "closesPage");
		assertEquals("[onLoginToPassportFail -1 Intel Error code :0]", game.toString());
	}

	@Test
	public void emptyFieldsOnlyToast() {
		ProxyActivity login = start("cn");
		click(login, "login?account=&pwd=abc123");
		assertEquals(KS_zh_CN.ACCOUNT_EMPTY, toast());
		click(login, "login?account=player1&pwd=");
		assertEquals(KS_zh_CN.PASS_EMPTY, toast());
		// Empty fields stop at the toast: no callback data is queued and no activity is started.
		assertTrue(CallbackDispatcher.callbackData.isEmpty());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void captchaAfterRepeatedFailuresRetriesTheLogin() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		// After three wrong passwords, the correct one is expected to raise the captcha dialog
		// instead of logging in directly.
		for (int i = 0; i < 3; i++) {
			click(login, "login?account=player1&pwd=wrong99");
		}
		click(login, "login?account=player1&pwd=abc123");
		WebView captcha = dialogPage();
		assertEquals("file:///android_asset/html/captcha.html", shadowOf(captcha).getLastLoadedUrl());
		// The dialog asks the server for a captcha image for the account being logged in.
		assertTrue(shadowOf(captcha).getLastEvaluatedJavascript().contains("getCaptcha?passportId=player1"));
		// A correct captcha retries the pending login, which then reaches the user centre.
		click(captcha, "onConfirm?captcha=" + server.captcha("player1"));
		assertEquals(2002, action(next()));
	}

	@Test
	public void guestLoginReportsQuickLogin() {
		ProxyActivity login = start("cn");
		click(login, "quickLogin");
		ProxyActivity centre = next();
		assertEquals(2002, action(centre));
		assertTrue(await(() -> centre.isFinishing()));
		assertTrue(game.toString(), game.contains("onQuickLoginSuccess 1"));
		// A guest gets a uid but no passport id.
		assertFalse(LoginController.hasPassportId());
		assertTrue(LoginController.hasUid());
	}

	@Test
	public void savedTokenLogsInAutomatically() {
		server.addAccount("player1", "abc123");
		ProxyActivity centre = loginAs("player1", "abc123");
		assertTrue(await(() -> centre.isFinishing()));
		// Clears the first login's callbacks so that only the automatic login's callbacks are
		// checked.
		game.clear();
		ProxyActivity again = start("cn");
		// The login popup still opens as 2001 but moves on to the centre on its own, using the
		// saved token.
		assertEquals(2001, action(again));
		ProxyActivity autoCentre = next();
		assertEquals(2002, action(autoCentre));
		assertTrue(await(() -> autoCentre.isFinishing()));
		assertTrue(game.toString(), game.contains("onAutoLoginSuccess"));
	}

	@Test
	public void refusedSavedTokenFallsBackToLoginPage() throws Exception {
		server.addAccount("player1", "abc123");
		ProxyActivity centre = loginAs("player1", "abc123");
		assertTrue(await(() -> centre.isFinishing()));
		// A token the server doesn't know makes the automatic login fail.
		UserDataStore.setAuthToken("stale-token");
		game.clear();
		ProxyActivity again = start("cn");
		settle();
		assertFalse(again.isFinishing());
		// A refused token is reset to an empty string, and the popup stays open with the saved
		// account listed.
		assertEquals("", UserDataStore.getAuthToken());
		assertTrue(queued(again).contains("setAccountList(\"player1\")"));
		click(again, "closesPage");
		assertEquals("[onAutoLoginFail]", game.toString());
	}

	@Test
	public void savedAccountsFillAndDelete() throws Exception {
		server.addAccount("player1", "abc123");
		ProxyActivity centre = loginAs("player1", "abc123");
		assertTrue(await(() -> centre.isFinishing()));
		String token = UserDataStore.getAuthToken();
		// Clearing the token stops the automatic login, while the history entry for player1 stays.
		UserDataStore.clearAuthToken();
		ProxyActivity login = start("cn");
		loaded(login);
		click(login, "clickAccountList?account=player1");
		assertEquals(token, UserDataStore.getAuthToken());
		// Picking the saved account restores its token and fills the password field with the
		// token's first eight characters.
		assertEquals("setPwd(\"" + token.substring(0, 8) + "\")", js(login));
		click(login, "delAccountList?account=player1");
		assertFalse(UserDataStore.getAccountHistory().contains("player1"));
		// The history entry is gone, yet logging in with those eight characters still reaches the
		// centre.
		click(login, "login?account=player1&pwd=" + token.substring(0, 8));
		assertEquals(2002, action(next()));
	}

	@Test
	public void historyListsNewestAccountsUpToTheLimit() throws Exception {
		JSONObject data = new JSONObject();
		JSONObject times = new JSONObject();
		String[] names = { "aaaa1", "bbbb2", "cccc3", "dddd4" };
		// Sorted newest first, the times give cccc3 (400), aaaa1 (300), dddd4 (200), bbbb2 (100).
		long[] loginTimes = { 300, 100, 400, 200 };
		for (int i = 0; i < names.length; i++) {
			data.put(names[i], "token" + i + ":uid" + i);
			times.put(names[i], loginTimes[i]);
		}
		// A first popup is started before the history is written, and the list is checked on a
		// second popup.
		start("cn");
		UserDataStore.setAccountHistory(new JSONArray().put(data.toString()).put(times.toString()).toString());
		ProxyActivity login = start("cn");
		// Only the three newest names are sent; the oldest, bbbb2, is left out and its slot is
		// null.
		assertTrue(queued(login).toString(), queued(login).contains("setAccountList(\"cccc3\",\"aaaa1\",\"dddd4\",null)"));
	}

	@Test
	public void linksOpenForgotPasswordAndPhoneRegistration() {
		ProxyActivity login = start("cn");
		click(login, "forgetPwdPage?account=player1");
		ProxyActivity forgot = next();
		assertEquals(1004, action(forgot));
		// The typed account reaches popup 1004 as its passportId extra.
		assertEquals("player1", forgot.getIntent().getStringExtra("passportId"));
		ProxyActivity again = start("cn");
		click(again, "registerPhonePage");
		assertEquals(1002, action(next()));
		// Following the registration link finishes the login popup, unlike the forgot-password
		// link.
		assertTrue(again.isFinishing());
	}
}
