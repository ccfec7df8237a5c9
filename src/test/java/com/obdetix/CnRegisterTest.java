/*
 * Exercises cn registration by texted phone code (1002) and by passport account (1003) through
 * simulated clicks against the test server. Both flows start from the login popup. The tests check
 * the input checks that run before the server is reached, the resend countdown and the callbacks
 * sent to the game.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.util.CountdownTimer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Registration by phone (1002) and by passport account (1003).
 */
public class CnRegisterTest extends SdkTestBase {

	/**
	 * Returns popup 1002, opened from the login page's phone-registration link.
	 */
	private ProxyActivity phoneRegistration() {
		ProxyActivity login = start("cn");
		click(login, "registerPhonePage");
		return next();
	}

	@Test
	public void registerByPhoneWithTheTextedCode() {
		ProxyActivity registration = phoneRegistration();
		assertEquals(1002, action(registration));
		// Sending the code keeps the same popup but loads its second page.
		click(registration, "sendMsg?phoneNumber=13800138000");
		assertEquals("file:///android_asset/html/registerPhone2.html", shadowOf(web(registration)).getLastLoadedUrl());
		// The code comes from the server's record for this number, and the agreement flag must be
		// true.
		click(registration, "registerPhone?captcha=" + server.lastCode("13800138000") + "&pwd=abc123&protocol=true");
		assertTrue(registration.isFinishing());
		assertTrue(game.contains("onRegistToPassportSuccess 1"));
		// After a phone registration, the phone number itself is the session's passport id.
		assertEquals("13800138000", AccountSession.getInstance().getPassportId());
	}

	@Test
	public void phoneNumberIsCheckedBeforeSending() {
		server.addAccount("13800138000", "abc123");
		ProxyActivity registration = phoneRegistration();
		// Checks run in order: an empty number gets the hint, a malformed one gets the format
		// message, and a registered one gets the already-registered message.
		click(registration, "sendMsg?phoneNumber=");
		assertEquals(KS_zh_CN.PHONE_HINT, toast());
		click(registration, "sendMsg?phoneNumber=12345");
		assertEquals(KS_zh_CN.PHONE_REGULAR, toast());
		click(registration, "sendMsg?phoneNumber=13800138000");
		assertEquals(KS_zh_CN.ACCOUNT_ALREADY_REGISTER, toast());
		// Only the server's refusal reaches the game, as a failure with code 705; the two local
		// checks send no callback.
		assertEquals("[onRegistToPassportFail 705 ]", game.toString());
	}

	@Test
	public void resendWaitsForTheCountdown() {
		ProxyActivity registration = phoneRegistration();
		click(registration, "sendMsg?phoneNumber=13800138000");
		loaded(registration);
		String first = server.lastCode("13800138000");
		// Five simulated seconds after sending, the countdown must read strictly between 50 and
		// 60.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(CountdownTimer.getSeconds() > 50 && CountdownTimer.getSeconds() < 60);
		// A resend while the countdown runs sends nothing, so the server still holds the first
		// code.
		click(registration, "reSendMsg");
		assertEquals(first, server.lastCode("13800138000"));
		// Unlocking ends the wait, and the page is told to turn off its resend delay.
		click(registration, "unlockTimer");
		assertEquals("setReSendDelay(false)", js(registration));
		// Tries at most five resends and stops as soon as the server holds a different code.
		for (int i = 0; i < 5 && first.equals(server.lastCode("13800138000")); i++) {
			click(registration, "reSendMsg");
		}
		assertNotEquals(first, server.lastCode("13800138000"));
	}

	@Test
	public void agreementAndPassportPageLinks() {
		ProxyActivity registration = phoneRegistration();
		click(registration, "AgreementLink");
		// The agreement link opens a VIEW intent outside the popup.
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		click(registration, "registerPassportPage");
		assertEquals(1003, action(next()));
	}

	@Test
	public void registerPassportAccount() {
		server.addAccount("taken1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "registerPhonePage");
		click(next(), "registerPassportPage");
		ProxyActivity registration = next();
		click(registration, "registerPassport?account=newuser1&pwd=abc123&protocol=false");
		// An unticked agreement is rejected before the server is asked.
		assertEquals(KS_zh_CN.NOT_COMFIRM_AGREEMENT, toast());
		click(registration, "registerPassport?account=taken1&pwd=abc123&protocol=true");
		assertEquals(KS_zh_CN.ACCOUNT_ALREADY_REGISTER, toast());
		click(registration, "registerPassport?account=newuser1&pwd=abc123&protocol=true");
		assertTrue(registration.isFinishing());
		// The refused taken1 attempt and the later success both reach the game, in that order.
		assertEquals("[onRegistToPassportFail 705 , onRegistToPassportSuccess 1]", game.toString());
		assertEquals("newuser1", AccountSession.getInstance().getPassportId());
	}
}
