/*
 * Checks the account, password, email and phone rules by calling the validators directly against a
 * bare Activity and reading the toast that each refusal leaves behind.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.sdk.Session;
import com.obdetix.util.DeviceUtils;
import com.obdetix.util.InputValidator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The input rules the registration and password pages rest on.
 */
public class InputRulesTest extends SdkTestBase {
	private Activity page;

	@Before
	public void page() {
		// Built through its lifecycle and registered as the session's current activity before each
		// test, so every test starts with a live page.
		page = Robolectric.buildActivity(Activity.class).setup().get();
		Session.setCurrentActivity(page);
	}

	private void refused(String text) {
		// Waits for the SDK's worker pools to go quiet first, so a toast posted from them is
		// already the latest one when it is compared.
		settle();
		assertEquals(text, toast());
	}

	@Test
	public void accountNames() {
		assertFalse(InputValidator.checkAccount(page, "ab1"));
		refused(KS_zh_CN.ACCOUNT_LENGTH_ERROR);
		assertFalse(InputValidator.checkAccount(page, "123456"));
		refused(KS_zh_CN.ACCOUNT_REGULAR);
		// A leading digit is refused; "123456" above shows that an all-digit name is refused with
		// its own message.
		assertFalse(InputValidator.checkAccount(page, "1abcde"));
		assertTrue(InputValidator.checkAccount(page, "a1b2.c_d"));
	}

	@Test
	public void passwords() {
		assertFalse(InputValidator.checkPassword(page, "ab12"));
		refused(KS_zh_CN.PASSWORD_LENGTH_ERROR);
		assertFalse(InputValidator.checkPassword(page, "abcdefg"));
		refused(KS_zh_CN.PASS_REGULAR);
		assertFalse(InputValidator.checkPassword(page, "abc!234"));
		refused(KS_zh_CN.PASS_REGULAR2);
		assertTrue(InputValidator.checkPassword(page, "abc@234"));
	}

	@Test
	public void emailsAndPhones() throws Exception {
		assertFalse(InputValidator.checkEmail(page, "player.example.com"));
		refused(KS_zh_CN.USE_MAIL_AS_ACCOUNT);
		assertTrue(InputValidator.checkEmail(page, "player_1@mail.example.com"));
		// The validator runs on its own thread so a match that takes too long can be abandoned:
		// after five seconds the test fails instead of hanging, and as a daemon the thread cannot
		// keep the JVM alive.
		Thread longName = new Thread(() -> InputValidator.checkEmail(page, "a".repeat(40000)));
		longName.setDaemon(true);
		longName.start();
		longName.join(5000);
		assertFalse("the email rule is still matching", longName.isAlive());
		assertTrue(DeviceUtils.isValidPhoneNumber("13800138000"));
		// Differs from the accepted number only in its second digit; the next one is a digit short
		// of eleven.
		assertFalse(DeviceUtils.isValidPhoneNumber("12800138000"));
		assertFalse(DeviceUtils.isValidPhoneNumber("1380013800"));
	}
}
