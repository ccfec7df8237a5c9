/*
 * Covers the cn user centre 2002 and the EnterUserCenter and Logout commands sent through
 * CoreDispatcher. The tests check what the centre page is told, its auto-close countdown, its
 * links and ad, and how logout clears both AccountSession and GameAccount. After a logout, the
 * login popup 2001 must open again.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obdetix.example.ExampleHost;
import com.obdetix.iface.Commands;
import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.sdk.GameAccount;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.sdk.Session;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * The user centre 2002 and the EnterUserCenter and Logout commands.
 */
public class CnUserCentreTest extends SdkTestBase {

	/**
	 * Adds player1, logs in and returns the user centre before it auto-closes.
	 */
	private ProxyActivity userCentre() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "login?account=player1&pwd=abc123");
		return next();
	}

	@Test
	public void showsAccountAndAutoCloseCountdown() throws Exception {
		ProxyActivity centre = userCentre();
		assertTrue(queued(centre).contains("setAccount(\"player1\")"));
		loaded(centre);
		// The expected countdown text is the auto-close template formatted with "2".
		String tick = String.format(KS_zh_CN.COM_KINGSOFT_TOAST_AUTO_CLOSE_WINSOW, "2");
		// Polls until the page shows that tick, since the countdown runs on the looper.
		assertTrue(await(() -> js(centre).equals("setTimerMsg(\"" + tick + "\")")));
	}

	@Test
	public void guestSeesGuestName() throws Exception {
		ProxyActivity login = start("cn");
		click(login, "quickLogin");
		ProxyActivity centre = next();
		// A guest session shows the fixed guest name instead of an account.
		assertTrue(queued(centre).contains("setAccount(\"" + KS_zh_CN.KS_QUICK_LOGIN_NAME + "\")"));
	}

	@Test
	public void logoutClearsSessionAndStartsLoginAgain() {
		ProxyActivity centre = userCentre();
		click(centre, "logout");
		assertTrue(game.contains("onLogoutSuccess"));
		// Logout sends a u_logout log as well as the game callback and clears the session uid.
		assertTrue(logged("u_logout"));
		assertNull(AccountSession.getInstance().getUid());
		assertEquals(2001, action(next()));
		// Four seconds later, the closed centre must not report its auto-close callback 106.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
		assertFalse(game.toString(), game.contains("onCloseWindow 106"));
	}

	@Test
	public void closingShowsTheAd() {
		// The ad is set on the server before login so that the centre knows it when it closes.
		server.setAd("http://ads.example/offer", 0);
		ProxyActivity centre = userCentre();
		loaded(centre);
		click(centre, "closesPage");
		assertTrue(centre.isFinishing());
		WebView ad = dialogPage();
		// Closing the centre finishes it and loads the ad URL in a dialog page.
		assertEquals("http://ads.example/offer", shadowOf(ad).getLastLoadedUrl());
	}

	@Test
	public void openLinkOpensOnlyWebAddresses() {
		ProxyActivity centre = userCentre();
		// The URL arrives encoded; a decoded tel: address is ignored and starts no activity.
		click(centre, "openLink?url=tel%3A123");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		click(centre, "openLink?url=https%3A%2F%2Fhelp.example%2Fx");
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// An https address opens in a VIEW intent with the decoded URL.
		assertEquals("https://help.example/x", browser.getDataString());
	}

	@Test
	public void tpTokenIsHandedToThePage() {
		ProxyActivity centre = userCentre();
		AccountSession.getInstance().setTpToken("tp-123");
		click(centre, "getTpToken");
		assertEquals("setTpToken(\"tp-123\")", js(centre));
	}

	@Test
	public void enterUserCenterNeedsALogin() {
		start("cn");
		// Invoked before any login, the command only shows the not-logged-in toast.
		CoreDispatcher.getInstance().invoke(Commands.EnterUserCenter, null, Session.getCurrentActivity(), null);
		settle();
		assertEquals(KS_zh_CN.KS_NOT_LOGING, toast());
		ProxyActivity centre = userCentre();
		assertTrue(await(() -> centre.isFinishing()));
		// After a login and auto-close, the same command opens popup 2002.
		CoreDispatcher.getInstance().invoke(Commands.EnterUserCenter, null, Session.getCurrentActivity(), null);
		assertEquals(2002, action(next()));
	}

	@Test
	public void logoutCommandClearsSessionAndTellsTheGame() {
		ProxyActivity centre = userCentre();
		assertTrue(await(() -> centre.isFinishing()));
		CoreDispatcher.getInstance().invoke(Commands.Logout, null, Session.getCurrentActivity(), null);
		settle();
		assertTrue(game.contains("onLogoutSuccess"));
		assertTrue(logged("u_logout"));
		assertNull(AccountSession.getInstance().getUid());
		assertTrue(ExampleHost.server().logs().size() > 0);
		GameAccount account = GameAccount.getInstance();
		// Logout leaves uid, token and passport id all null in GameAccount.
		assertEquals("[null, null, null]", java.util.Arrays.asList(account.getUid(), account.getToken(), account.getPassportId()).toString());
		click(start("cn"), "quickLogin");
		assertEquals(2002, action(next()));
		// A guest login fills GameAccount's uid and token again from AccountSession, and the
		// passport id stays null.
		assertTrue(account.getUid() != null && account.getUid().equals(AccountSession.getInstance().getUid()));
		assertTrue(account.getToken() != null && account.getToken().equals(AccountSession.getInstance().getPassportToken()));
		assertNull(account.getPassportId());
	}
}
