/*
 * Checks that starting the game in each language loads the server config, logs g_start and queues
 * the matching login popup, and that API URLs use https. Each test sets the server config before
 * ExampleHost.startGame. It then takes the queued popup Intent with nextPopup and checks its
 * action code, 2001 for cn and 5001 for en. Only after that does it show the popup and read the
 * page its WebView loaded, which is login.html for both languages.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdetix.example.ExampleHost;
import com.obdetix.sdk.ProxyActivity;

import org.junit.Test;

public class StartTest extends SdkTestBase {

	@Test
	public void cnStartLoadsConfigLogsAndShowsLoginPopup() throws Exception {
		// Set before startGame: the test expects SdkConfig to hold this server value once start
		// has returned.
		server.config().put("isHideQuickLogin", true);
		ExampleHost.startGame("cn");
		Intent popup = ExampleHost.nextPopup();
		assertEquals(2001, popup.getIntExtra("action", 0));
		assertTrue(SdkConfig.isHideQuickLogin());
		assertTrue(logged("g_start"));
		ProxyActivity shown = ExampleHost.showPopup(popup);
		assertEquals("file:///android_asset/html/login.html",
				shadowOf(ExampleHost.webViewOf(shown)).getLastLoadedUrl());
	}

	@Test
	public void enStartShowsAlternateLoginPopup() throws Exception {
		server.config().put("isHideQuickLogin", false);
		ExampleHost.startGame("en");
		Intent popup = ExampleHost.nextPopup();
		assertEquals(5001, popup.getIntExtra("action", 0));
		assertFalse(SdkConfig.isHideQuickLogin());
		ProxyActivity shown = ExampleHost.showPopup(popup);
		assertEquals("file:///android_asset/html/login.html",
				shadowOf(ExampleHost.webViewOf(shown)).getLastLoadedUrl());
	}

	@Test
	public void releaseBuildOfTheAlternateUiUsesHttps() {
		ExampleHost.startGame("en");
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// Drops the com.obdetix.config.server meta-data entry after start; buildUrl must then give
		// https for both ids 0 and 13.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.remove("com.obdetix.config.server");
		assertTrue(com.obdetix.response.ApiUrls.buildUrl(0).startsWith("https://"));
		assertTrue(com.obdetix.response.ApiUrls.buildUrl(13).startsWith("https://"));
	}
}
