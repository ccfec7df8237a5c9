/*
 * Exercises the en popup's email and phone registration, email verification (5004), password reset
 * and bind flow. Unlike cn, most steps swap pages inside one popup, so the tests mostly compare
 * the loaded page name from page() instead of the popup number. The tests also read the shared
 * HTML assets to check that a hidden button becomes visible only through its page function, and
 * that only the fitting popup calls that function.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obdetix.resource.string.KS_en;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.ui.PageState;
import com.obdetix.ui.PageStore;
import com.obdetix.ui.PopupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration, email verification (5004), password reset and the bind flow of the en popup.
 */
public class EnAccountTest extends SdkTestBase {

	private static String page(ProxyActivity popup) {
		String url = shadowOf(web(popup)).getLastLoadedUrl();
		return url.substring(url.lastIndexOf('/') + 1);
	}

	@Test
	public void registerByEmailThenVerifyAndLogIn() {
		ProxyActivity login = start("en");
		click(login, "registerPassportPage");
		// Email registration loads its page in the login popup itself.
		assertEquals("registerPassport.html", page(login));
		click(login, "registerPassport?account=new@player.example&pwd=abc123&cPwd=abc124");
		// A confirmation password that differs is rejected with a toast before anything is sent.
		assertEquals(KS_en.PASS_VERIFY_ERROR, toast());
		click(login, "registerPassport?account=new@player.example&pwd=abc123&cPwd=abc123");
		ProxyActivity verify = next();
		// A new email account must be verified first, so registration opens popup 5004 instead of
		// logging in.
		assertEquals(5004, action(verify));
		loaded(verify);
		click(verify, "sendVerifyEmail");
		assertEquals("[new@player.example]", server.mails().toString());
		click(verify, "sendVerifyEmail");
		// A second send while the countdown runs adds no mail.
		assertEquals(1, server.mails().size());
		click(verify, "loginAfterVerify");
		// While the server still marks the email as unverified, logging in fails with a toast and
		// the popup stays open.
		assertEquals(KS_en.COM_KINGSOFT_VERIFY_FAIL, toast());
		assertFalse(verify.isFinishing());
		server.markEmailVerified("new@player.example");
		click(verify, "loginAfterVerify");
		assertTrue(verify.isFinishing());
		assertTrue(game.toString(), game.contains("onLoginToPassportSuccess 1"));
	}

	@Test
	public void resendWaitsForUnlock() {
		server.addAccount("mail@player.example", "abc123");
		ProxyActivity login = start("en");
		// Logging in with an unverified email account also leads to the verification popup.
		click(login, "login?account=mail@player.example&pwd=abc123");
		ProxyActivity verify = next();
		click(verify, "sendVerifyEmail");
		click(verify, "sendVerifyEmail");
		assertEquals(1, server.mails().size());
		click(verify, "unlockTimer");
		click(verify, "sendVerifyEmail");
		// After unlockTimer, a send goes out again and the server holds two mails.
		assertEquals(2, server.mails().size());
	}

	@Test
	public void registerByPhoneLogsIn() {
		ProxyActivity login = start("en");
		click(login, "registerPhonePage");
		assertEquals("registerPhone.html", page(login));
		// The country code's digits are put before the number, so the server stores the code under
		// 8613800138000.
		click(login, "sendMsg?countryCode=86,CN&phoneNumber=13800138000");
		assertEquals("registerPhone2.html", page(login));
		click(login, "registerPhone?captcha=" + server.lastCode("8613800138000") + "&pwd=abc123");
		assertEquals(5003, action(next()));
		// That prefixed number becomes the passport id.
		assertEquals("8613800138000", AccountSession.getInstance().getPassportId());
	}

	@Test
	public void forgotPasswordByPhoneCode() {
		server.addAccount("player1", "abc123");
		server.bindPhone("player1", "13900139000");
		ProxyActivity login = start("en");
		click(login, "forgetPwdPage?account=player1");
		assertEquals("forgetPassword.html", page(login));
		click(login, "forgetPwd?account=player1");
		assertEquals("forgetPassword2.html", page(login));
		click(login, "resetPwd?captcha=" + server.lastCode("13900139000") + "&pwd=newpass1");
		// A successful reset returns the same popup to login.html, and the new password then
		// works.
		assertEquals("login.html", page(login));
		click(login, "login?account=player1&pwd=newpass1");
		assertEquals(5003, action(next()));
	}

	/** The page's button for the call is hidden until the function, called with true, shows it. */
	private static void hiddenUntil(String page, String call, String function) throws Exception {
		// Reads the page from the app's assets so that its markup can be checked directly.
		java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("html/" + page);
		String html = new String(in.readAllBytes(), "UTF-8");
		in.close();
		// Finds a button hidden by display:none whose onclick passes the call to go, and captures
		// its id.
		Matcher button = Pattern.compile("<button id=\"(\\w+)\" style=\"display:none\" onclick=\"go\\('" + call + "'").matcher(html);
		assertTrue(call, button.find());
		// The function must start a line of the page and call show on that id with true on that
		// same line.
		assertTrue(function, html.matches("(?s).*\nfunction " + function + "\\(v\\)\\{[^\n]*show\\(\"" + button.group(1) + "\",true\\).*"));
	}

	@Test
	public void sharedPagesShowOnlyTheButtonsTheirPopupTakes() throws Exception {
		server.addAccount("player1", "abc123");
		server.bindPhone("player1", "13900139000");
		// Only the en login takes email registration, and only its page calls setVersion.
		hiddenUntil("login.html", "registerPassportPage", "setVersion");
		// The cn login popup never queues setVersion, so its email-registration button stays
		// hidden.
		assertFalse(queued(start("cn")).toString().contains("setVersion"));
		ProxyActivity login = start("en");
		assertTrue(queued(login).toString().contains("setVersion"));
		// Only the cn reset takes the call to customer service, and only its page calls
		// setReSendDelay.
		hiddenUntil("forgetPassword2.html", "callPhone", "setReSendDelay");
		click(login, "forgetPwdPage?account=player1");
		click(login, "forgetPwd?account=player1");
		assertEquals("forgetPassword2.html", page(login));
		loaded(login);
		// The en reset calls setReSendDelay neither while loading nor after loading, so its call
		// button stays hidden.
		assertFalse(queued(login).toString().contains("setReSendDelay") || js(login).startsWith("setReSendDelay"));
	}

	@Test
	public void forgotPasswordByMailOrCustomerService() {
		server.addAccount("mail@player.example", "abc123");
		server.addAccount("player2", "abc123");
		ProxyActivity login = start("en");
		click(login, "forgetPwdPage");
		click(login, "forgetPwd?account=mail@player.example");
		// An email account gets a reset mail and the page that says it was sent.
		assertEquals("forgetSendEmail.html", page(login));
		assertEquals("[mail@player.example]", server.mails().toString());
		click(login, "backPage");
		assertEquals("login.html", page(login));
		click(login, "forgetPwdPage");
		click(login, "forgetPwd?account=player2");
		// An account with neither phone nor email is sent to customer service by a toast.
		assertEquals(KS_en.PASSPORT_NOT_BIND_CUSTOMER_SERVICE, toast());
	}

	@Test
	public void bindFlowStepsThroughItsPages() {
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("en");
		click(login, "quickLogin");
		next();
		// With bind state 1003 and no stored page type, showing 5001 is expected to open
		// bindTips.html instead of the login page.
		PageState.setBindState(1003);
		PageStore.remove("xoyoPageType");
		PopupActivity.show(5001, null);
		ProxyActivity bind = next();
		assertEquals("bindTips.html", page(bind));
		click(bind, "bindAccountPage");
		assertEquals("bindAccount.html", page(bind));
		click(bind, "bindAccount?account=player1&pwd=wrong99");
		// A wrong password leads to bindFail.html, and the bind page can be opened again from
		// there.
		assertEquals("bindFail.html", page(bind));
		click(bind, "bindAccountPage");
		click(bind, "bindAccount?account=player1&pwd=abc123");
		assertEquals("bindSuc.html", page(bind));
		click(bind, "backPage");
		// Back from bindSuc.html goes to bindAccount.html, not to the failure page seen before.
		assertEquals("bindAccount.html", page(bind));
		click(bind, "backPage");
		assertEquals("bindTips.html", page(bind));
		click(bind, "bindRegisterPage");
		click(bind, "backPage");
		assertEquals("bindTips.html", page(bind));
		click(bind, "backPage");
		// Back on bindTips.html stays there, since it is the first page of the flow.
		assertEquals("bindTips.html", page(bind));
	}

	@Test
	public void backNavigationFollowsThePageTypes() {
		ProxyActivity login = start("en");
		click(login, "registerPhonePage");
		click(login, "sendMsg?countryCode=86,CN&phoneNumber=13800138000");
		assertEquals("registerPhone2.html", page(login));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(login, "backPage");
		// Back retraces the en registration pages: registerPhone2, then registerPhone, then
		// registerPassport, then login.
		assertEquals("registerPhone.html", page(login));
		click(login, "backPage");
		assertEquals("registerPassport.html", page(login));
		click(login, "backPage");
		assertEquals("login.html", page(login));
	}
}
