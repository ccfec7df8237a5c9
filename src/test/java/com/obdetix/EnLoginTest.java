/*
 * Covers the en login popup 5001 and the settings popup 5003 it opens. A success callback reaches
 * the game only when the settings popup is closed. An account with a saved login gets an automatic
 * login, run from a countdown dialog that can be dismissed. The tests also check the saved-account
 * list, the language switch and logout from the settings popup.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.obdetix.resource.string.KS_en;
import com.obdetix.resource.string.KS_zh_TW;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.util.ToastUtils;
import com.obdetix.util.UserDataStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The alternate (en) login popup 5001 and the settings popup 5003.
 */
public class EnLoginTest extends SdkTestBase {

	/**
	 * Adds player1, logs in from popup 5001 and returns the settings popup that opens next.
	 */
	private ProxyActivity settingsAfterLogin() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("en");
		click(login, "login?account=player1&pwd=abc123");
		return next();
	}

	@Test
	public void loginShowsWelcomeAndReportsOnClose() throws Exception {
		ProxyActivity settings = settingsAfterLogin();
		assertEquals(5003, action(settings));
		// The account line shows the welcome message formatted with the account name.
		assertTrue(queued(settings).contains("setAccount(\"" + String.format(KS_en.XOYOBOX_LOGIN_COMPLETE_MSG, "player1") + "\")"));
		click(settings, "closesPage");
		// Closing settings sends the login success callback, and GameAccount then carries the
		// passport id.
		assertEquals("[onLoginToPassportSuccess 1]", game.toString());
		assertEquals("player1", GameAccount.getInstance().getPassportId());
	}

	@Test
	public void unverifiedEmailGoesToVerification() {
		server.addAccount("mail@player.example", "abc123");
		ProxyActivity login = start("en");
		click(login, "login?account=mail@player.example&pwd=abc123");
		ProxyActivity verify = next();
		assertEquals(5004, action(verify));
		// The account and password are passed to popup 5004 as extras so that it can log in after
		// verification.
		assertEquals("mail@player.example", verify.getIntent().getStringExtra("passportId"));
		assertEquals("abc123", verify.getIntent().getStringExtra("password"));
		// The game gets a failure with code 1 and "mail not bind", and no uid is set.
		assertEquals("[onLoginToPassportFail 1 mail not bind]", game.toString());
		assertNull(AccountSession.getInstance().getUid());
	}

	@Test
	public void emptyFieldsOnlyToast() {
		ProxyActivity login = start("en");
		click(login, "login?account=&pwd=x");
		assertEquals(KS_en.ACCOUNT_EMPTY, toast());
		click(login, "login?account=player1&pwd=");
		assertEquals(KS_en.PASS_EMPTY, toast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void quickLoginOpensSettings() {
		ProxyActivity login = start("en");
		click(login, "quickLogin");
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		click(settings, "closesPage");
		// A guest login also waits until settings are closed before it reports success.
		assertEquals("[onQuickLoginSuccess 1]", game.toString());
	}

	@Test
	public void savedLoginRunsAfterTheAutoLoginCountdown() {
		ProxyActivity settings = settingsAfterLogin();
		click(settings, "closesPage");
		ProxyActivity login = start("en");
		// With a saved login, opening the popup shows a countdown dialog before the automatic
		// login.
		Dialog countdown = ShadowDialog.getLatestDialog();
		assertTrue(countdown.isShowing());
		// Three simulated seconds let the countdown finish, which opens settings and finishes the
		// login popup.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ProxyActivity again = next();
		assertEquals(5003, action(again));
		assertTrue(login.isFinishing());
	}

	@Test
	public void dismissingTheAutoLoginCountdownCancelsIt() {
		ProxyActivity settings = settingsAfterLogin();
		click(settings, "closesPage");
		ProxyActivity login = start("en");
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		settle();
		// Dismissing the dialog cancels the automatic login: four seconds later the popup is still
		// open and nothing has started.
		assertFalse(login.isFinishing());
		assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void savedAccountsFillAndDelete() throws Exception {
		ProxyActivity settings = settingsAfterLogin();
		click(settings, "logout");
		ProxyActivity login = next();
		assertEquals(5001, action(login));
		assertTrue(queued(login).contains("setAccountList(\"player1\")"));
		loaded(login);
		click(login, "clickAccountList?account=player1");
		// Picking a saved account stores it as the passport to log in with and fills the password
		// field.
		assertEquals("player1", UserDataStore.getOnSuccessPassport());
		assertTrue(js(login).startsWith("setPwd("));
		click(login, "delAccountList?account=player1");
		assertFalse(UserDataStore.getAccountHistory().contains("player1"));
	}

	@Test
	public void languageSwitchReloadsInTraditionalChinese() {
		ProxyActivity login = start("en");
		assertEquals("en", ToastUtils.getLanguage());
		// Switching to tw changes the string table used by ToastUtils and reloads login.html in
		// the same popup.
		click(login, "setLanguage?language=tw");
		assertEquals("tw", ToastUtils.getLanguage());
		assertEquals(KS_zh_TW.ACCOUNT_EMPTY, ToastUtils.getString("ACCOUNT_EMPTY"));
		assertEquals("file:///android_asset/html/login.html", shadowOf(web(login)).getLastLoadedUrl());
	}

	@Test
	public void settingsLanguageAndLogout() {
		ProxyActivity settings = settingsAfterLogin();
		click(settings, "setLanguage?language=tw");
		assertEquals("tw", ToastUtils.getLanguage());
		click(settings, "logout");
		assertTrue(game.contains("onLogoutSuccess"));
		assertNull(AccountSession.getInstance().getUid());
		// Logout from settings clears the session and opens the en login popup again.
		assertEquals(5001, action(next()));
	}
}
