/*
 * Drives the cn popup's password-recovery and account-linking flows end to end, from simulated
 * page clicks against a test server. Each test first seeds accounts and phone bindings on the
 * server. It then starts the login popup and follows next() from one popup to the next, checking
 * the popup number, the loaded page, the toast and the callbacks the game receives. The click
 * order in each test matches the order in which the pages accept steps.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.sdk.ProxyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Forgotten password (1004), binding a guest to an account (2003) and connecting a phone (2004).
 */
public class CnAccountTest extends SdkTestBase {

	/**
	 * Opens the forgot-password popup for player1 from a new cn login popup; the caller must add
	 * the account to the server first, or the flow stops at the account step.
	 */
	private ProxyActivity forgotPassword() {
		ProxyActivity login = start("cn");
		click(login, "forgetPwdPage?account=player1");
		return next();
	}

	@Test
	public void resetPasswordByTextedCode() throws Exception {
		ProxyActivity login = start("cn");
		// A second account's reset starts again at the account step.
		for (String player : new String[] { "player1", "player2" }) {
			// charAt(6) is the name's trailing digit, so player1 gets 13900139001 and player2 gets
			// 13900139002, giving each account its own phone and texted code.
			String phone = "1390013900" + player.charAt(6);
			server.addAccount(player, "abc123");
			server.bindPhone(player, phone);
			click(login, "forgetPwdPage?account=" + player);
			ProxyActivity forgot = next();
			assertEquals("file:///android_asset/html/forgetPassword.html", shadowOf(web(forgot)).getLastLoadedUrl());
			assertTrue(queued(forgot).contains("setAccount(\"" + player + "\")"));
			click(forgot, "forgetPwd?account=" + player);
			assertEquals("file:///android_asset/html/forgetPassword2.html", shadowOf(web(forgot)).getLastLoadedUrl());
			// The toast must end with the masked phone: for player1, 13900139001 appears as
			// 139****9001, keeping the first three and last four digits.
			assertTrue(toast().endsWith("139****900" + player.charAt(6)));
			// The code is read back from the server for this phone, so the reset works only if the
			// previous step sent it to the bound number.
			click(forgot, "resetPwd?captcha=" + server.lastCode(phone) + "&pwd=newpass1");
			login = next();
			assertEquals(2001, action(login));
		}
		// Logging in with the new password proves the second reset changed player2's password on
		// the server.
		click(login, "login?account=player2&pwd=newpass1");
		assertEquals(2002, action(next()));
	}

	@Test
	public void accountWithoutPhoneOffersCustomerService() throws Exception {
		server.addAccount("player1", "abc123");
		ProxyActivity forgot = forgotPassword();
		click(forgot, "forgetPwd?account=player1");
		// With no phone bound, forgetPwd raises a confirm dialog, and confirming it opens the
		// customer-service address in an outside activity.
		click(dialogPage(), "onConfirm");
		assertEquals("http://service.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// Call support is offered on the code step.
		server.bindPhone("player1", "13900139000");
		click(forgot, "forgetPwd?account=player1");
		assertEquals("file:///android_asset/html/forgetPassword2.html", shadowOf(web(forgot)).getLastLoadedUrl());
		// Past the calls queued while it loaded, the page's load shows the call button.
		queued(forgot).clear();
		loaded(forgot);
		assertEquals("setReSendDelay(true)", js(forgot));
		click(forgot, "callPhone");
		// Confirming this dialog must start an ACTION_CALL intent, not a browser view.
		click(dialogPage(), "onConfirm");
		assertEquals(Intent.ACTION_CALL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void bindGuestToAccount() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "quickLogin");
		ProxyActivity centre = next();
		click(centre, "connentPassportPage");
		ProxyActivity binding = next();
		assertEquals(2003, action(binding));
		// A login from popup 2003 binds the current guest to player1 instead of starting a
		// separate session; the toast and the session's passport id confirm the bind.
		click(binding, "login?account=player1&pwd=abc123");
		assertEquals(KS_zh_CN.ACCOUNT_BIND_SUCCESS, toast());
		ProxyActivity bound = next();
		assertEquals(2002, action(bound));
		assertEquals("player1", AccountSession.getInstance().getPassportId());
		// The game gets the modification callback only after the user centre has closed itself.
		assertTrue(await(() -> bound.isFinishing()));
		assertTrue(game.toString(), game.contains("onModifyPassportInformationSuccess"));
	}

	@Test
	public void connectPhoneNeedsTheTextedCode() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "login?account=player1&pwd=abc123");
		click(next(), "connentPhonePage");
		ProxyActivity connect = next();
		assertEquals(2004, action(connect));
		// A submit before any code was sent only shows a toast asking for the captcha and stays on
		// 2004.
		click(connect, "connentPhone?captcha=123456&pwd=abc123");
		assertEquals(KS_zh_CN.COM_KINGSOFT_TOAST_GET_CAPTCHA_MSG, toast());
		click(connect, "sendMsg?phoneNumber=13700137000");
		click(connect, "connentPhone?captcha=" + server.lastCode("13700137000") + "&pwd=abc123");
		assertEquals(2002, action(next()));
		assertTrue(game.contains("onModifyPassportInformationSuccess"));
		// A connected phone also marks the session's tp login as done.
		assertTrue(AccountSession.getInstance().isTpLoginDone());
	}
}
