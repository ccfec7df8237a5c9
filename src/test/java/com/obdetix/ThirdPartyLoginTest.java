package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obdetix.example.ExampleHost;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.util.ToastUtils;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Third-party logins from the en login page's OAuth call.
 */
public class ThirdPartyLoginTest extends SdkTestBase {

	private ProxyActivity oauth(String channel) {
		ProxyActivity login = start("en");
		click(login, "OAuth?channelName=" + channel);
		return next();
	}

	/** Plays the player on a stand-in sign-in page: where its form sends the browser. */
	private static String signIn(String url) throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		page.setInstanceFollowRedirects(false);
		return page.getHeaderField("Location");
	}

	@Test
	public void facebookTokenLogsInToPassport() {
		server.registerToken("facebook", "fb-token-1", "Jo Player");
		ProxyActivity facebook = oauth("facebook");
		assertEquals(6002, action(facebook));
		answer(facebook, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-1"));
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertTrue(facebook.isFinishing());
		assertEquals("facebook", AccountSession.getInstance().getAccountName());
		assertEquals("Jo Player", AccountSession.getInstance().getTpNickName());
		assertEquals("fb-token-1", AccountSession.getInstance().getTpToken());
		assertTrue(AccountSession.getInstance().isTpLoginDone());
		click(settings, "closesPage");
		assertEquals("[onLoginToPassportSuccess 1]", game.toString());
	}

	@Test
	public void facebookCancelAndErrorOnlyToast() {
		ProxyActivity facebook = oauth("facebook");
		answer(facebook, Activity.RESULT_CANCELED, null);
		assertEquals(ToastUtils.getString("COM_FACEBOOK_LOGIN_FAIL"), toast());
		assertTrue(facebook.isFinishing());
		ProxyActivity again = oauth("facebook");
		answer(again, Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "network"));
		assertTrue(again.isFinishing());
		assertTrue(game.isEmpty());
	}

	@Test
	public void refusedTokenFailsTheLogin() {
		ProxyActivity login = start("en");
		click(login, "OAuth?channelName=facebook");
		ProxyActivity facebook = next();
		answer(facebook, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "unknown"));
		assertEquals(ToastUtils.getString("COM_FACEBOOK_AUTH_FAIL"), toast());
		assertTrue(facebook.isFinishing());
		click(login, "closesPage");
		assertEquals("[onLoginToPassportFail 11 invalid token]", game.toString());
	}

	@Test
	public void twitterSignInLogsInToPassport() throws Exception {
		ProxyActivity twitter = oauth("twitter");
		assertEquals(6004, action(twitter));
		ProxyActivity page = next();
		assertEquals(60041, action(page));
		assertTrue(twitter.isFinishing());
		WebView web = web(page);
		String authorize = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn(authorize + "&screen_name=jo_player"));
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertEquals("jo_player", AccountSession.getInstance().getTpNickName());
	}

	@Test
	public void twitterDeniedOnlyToasts() throws Exception {
		oauth("twitter");
		ProxyActivity page = next();
		WebView web = web(page);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn(shadowOf(web).getLastLoadedUrl() + "&deny=1"));
		assertEquals(ToastUtils.getString("COM_TWITTER_AUTH_FAIL"), toast());
		assertTrue(page.isFinishing());
	}

	@Test
	public void googleAccountLogsInToPassport() {
		GoogleApiClient.setSignedInAccount("jo@gmail.example", "Jo");
		ProxyActivity google = oauth("google");
		assertEquals(6001, action(google));
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertEquals("jo", AccountSession.getInstance().getTpNickName());
		assertTrue(google.isFinishing());
	}

	@Test
	public void googleWithoutTokenToasts() {
		GoogleApiClient.setSignedInAccount("jo@gmail.example", "Jo");
		GoogleAuthUtil.setTokensRefused(true);
		ProxyActivity google = oauth("google");
		assertTrue(await(() -> google.isFinishing()));
		assertEquals(ToastUtils.getString("COM_GOOGLE_AUTH_FAIL"), toast());
	}

	@Test
	public void hotmailWebSignInLogsInToPassport() throws Exception {
		ProxyActivity login = start("en");
		click(login, "OAuth?channelName=hotmail");
		WebView signInPage = ExampleHost.webViewOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
		String redirect = signIn(shadowOf(signInPage).getLastLoadedUrl() + "&login=jo@outlook.example");
		shadowOf(signInPage).getWebViewClient().shouldOverrideUrlLoading(signInPage, redirect);
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertEquals("Hotmail", AccountSession.getInstance().getAccountName());
		assertTrue(login.isFinishing());
	}
}
