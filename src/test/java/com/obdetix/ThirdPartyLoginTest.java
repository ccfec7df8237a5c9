/*
 * Drives each third-party sign-in (facebook, twitter, google, hotmail) from the en login page's
 * OAuth link to either the 5003 settings page or a failure toast. Each test checks AccountSession
 * and what the game listener was told. Most tests begin with oauth, which opens the en login page,
 * clicks its OAuth link for one channel and returns the popup it opened. answer, signIn or the
 * Google client hooks then play the provider's reply. Server tokens and Google account flags are
 * set before the step that reads them. The login field lets a test check that the login page
 * finished, or bring it back to the front.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obdetix.iface.Commands;
import com.obdetix.resource.string.KS_en;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.sdk.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Third-party logins from the en login page's OAuth call.
 */
public class ThirdPartyLoginTest extends SdkTestBase {

	/** The en login page (5001) the sign-in started from. */
	private ProxyActivity login;

	/**
	 * Keeps the login page in the field and returns whatever popup the OAuth click opened: 6002
	 * for facebook, 6004 for twitter, 6001 for google, 6006 for hotmail.
	 */
	private ProxyActivity oauth(String channel) {
		login = start("en");
		click(login, "OAuth?channelName=" + channel);
		return next();
	}

	/**
	 * Plays the player on the popup's stand-in sign-in page with these form fields: the page
	 * follows where the form sends the browser.
	 */
	private static void signIn(ProxyActivity popup, String fields) throws Exception {
		WebView web = web(popup);
		// Submits the form by hand: appends the fields to the URL the page last loaded, e.g. that
		// URL plus "&screen_name=jo_player", and opens it.
		HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + fields).openConnection();
		// Redirects are not followed so that the Location header, the address the form sends the
		// browser to, stays readable.
		form.setInstanceFollowRedirects(false);
		// Handing that Location to the page's WebViewClient is how the SDK receives the sign-in's
		// callback URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, form.getHeaderField("Location"));
	}

	@Test
	public void facebookTokenLogsInToPassport() {
		// The server accepts only this token and names its player Jo Player, which is read back
		// below as the third-party nickname.
		server.registerToken("facebook", "fb-token-1", "Jo Player");
		ProxyActivity facebook = oauth("facebook");
		assertEquals(6002, action(facebook));
		// A RESULT_OK carrying the registered token leads to the passport login. On success the
		// facebook popup and the login page both finish and settings (5003) opens.
		answer(facebook, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-1"));
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertTrue(facebook.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals("facebook", AccountSession.getInstance().getAccountName());
		assertEquals("Jo Player", AccountSession.getInstance().getTpNickName());
		assertEquals("fb-token-1", AccountSession.getInstance().getTpToken());
		assertTrue(AccountSession.getInstance().isTpLoginDone());
		// Closing settings is the step after which the game listener must hold exactly
		// onLoginToPassportSuccess 1.
		click(settings, "closesPage");
		assertTrue(settings.isFinishing());
		assertEquals("[onLoginToPassportSuccess 1]", game.toString());
	}

	@Test
	public void closeWorksOnTheLoginPageAfterACancelledSignIn() {
		ProxyActivity facebook = oauth("facebook");
		answer(facebook, Activity.RESULT_CANCELED, null);
		// After the cancel the login page is brought back to the front, and its closesPage must
		// still finish it.
		toFront(login);
		click(login, "closesPage");
		assertTrue(login.isFinishing());
	}

	@Test
	public void facebookCancelAndErrorOnlyToast() {
		ProxyActivity facebook = oauth("facebook");
		answer(facebook, Activity.RESULT_CANCELED, null);
		assertEquals(KS_en.COM_FACEBOOK_LOGIN_FAIL, toast());
		assertTrue(facebook.isFinishing());
		// A second oauth opens a fresh login page and popup. The error extra takes the onError
		// path, which is checked before the result code, and the game must hear nothing of it.
		ProxyActivity again = oauth("facebook");
		answer(again, Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "network"));
		assertTrue(again.isFinishing());
		assertTrue(game.isEmpty());
	}

	@Test
	public void refusedTokenFailsTheLogin() {
		// A local login page here, not the field; the flow is the same as oauth("facebook").
		ProxyActivity login = start("en");
		click(login, "OAuth?channelName=facebook");
		ProxyActivity facebook = next();
		// No token was registered on the server, so "unknown" is refused. The test expects the
		// COM_FACEBOOK_AUTH_FAIL toast, and "onLoginToPassportFail 11 invalid token" reaches the
		// game only once the login page closes.
		answer(facebook, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "unknown"));
		assertEquals(KS_en.COM_FACEBOOK_AUTH_FAIL, toast());
		assertTrue(facebook.isFinishing());
		click(login, "closesPage");
		assertEquals("[onLoginToPassportFail 11 invalid token]", game.toString());
	}

	@Test
	public void twitterSignInLogsInToPassport() throws Exception {
		ProxyActivity twitter = oauth("twitter");
		// Twitter takes two popups: a 6004 one that finishes itself, then a 60041 page holding the
		// sign-in form.
		assertEquals(6004, action(twitter));
		ProxyActivity page = next();
		assertEquals(60041, action(page));
		assertTrue(twitter.isFinishing());
		// The screen_name given in the form becomes the third-party nickname.
		signIn(page, "&screen_name=jo_player");
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertEquals("jo_player", AccountSession.getInstance().getTpNickName());
		assertTrue(login.isFinishing() && page.isFinishing());
	}

	@Test
	public void cancelledShareSignInIsNotPostedByTheNextLogin() throws Exception {
		login = start("en");
		Bundle share = new Bundle();
		// The Share command, like the twitter OAuth, opens two popups, and the second holds the
		// sign-in form. Denying that form abandons the share.
		share.putString("share", "{\"channel\":\"2\",\"shareType\":\"link\",\"shareLink\":\"http://game.example\"}");
		CoreDispatcher.getInstance().invoke(Commands.Share, share, Session.getCurrentActivity(), null);
		next();
		signIn(next(), "&deny=1");
		// A normal twitter sign-in from the same login page, after the denied share sign-in.
		click(login, "OAuth?channelName=twitter");
		next();
		signIn(next(), "&screen_name=jo");
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		click(settings, "closesPage");
		assertEquals("[onLoginToPassportSuccess 1]", game.toString());
		// No status was posted to the server: the share dropped at the deny must not ride along
		// with the later successful sign-in.
		assertTrue(server.statuses().isEmpty());
	}

	@Test
	public void twitterDeniedOnlyToasts() throws Exception {
		oauth("twitter");
		ProxyActivity page = next();
		// deny=1 makes the form redirect as a refusal: the test expects the COM_TWITTER_AUTH_FAIL
		// toast and the page to finish.
		signIn(page, "&deny=1");
		assertEquals(KS_en.COM_TWITTER_AUTH_FAIL, toast());
		assertTrue(page.isFinishing());
	}

	@Test
	public void googleAccountLogsInToPassport() {
		// An account already signed in lets the 6001 popup go straight to the passport login
		// without a chooser. The expected nickname is lowercase jo, though the display name is Jo.
		GoogleApiClient.setSignedInAccount("jo@gmail.example", "Jo");
		ProxyActivity google = oauth("google");
		assertEquals(6001, action(google));
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertEquals("jo", AccountSession.getInstance().getTpNickName());
		assertTrue(google.isFinishing() && login.isFinishing());
	}

	@Test
	public void googleWithoutAccountOffersTheChooser() {
		ProxyActivity google = oauth("google");
		// With no account signed in, the popup asks through an IntentSender request. The account
		// is set before that result is delivered, so the attempt after the chooser finds it.
		settle();
		ShadowActivity.IntentSenderRequest chooser = shadowOf(google).getLastIntentSenderRequest();
		assertNotNull("no account chooser", chooser);
		GoogleApiClient.setSignedInAccount("jo@gmail.example", "Jo");
		shadowOf(google).callOnActivityResult(chooser.requestCode, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "jo@gmail.example"));
		assertEquals(5003, action(next()));
		assertEquals("jo", AccountSession.getInstance().getTpNickName());
	}

	@Test
	public void googleWithoutTokenToasts() {
		GoogleApiClient.setSignedInAccount("jo@gmail.example", "Jo");
		// With tokens refused, the popup finishes by itself only later, so the test waits with
		// await before checking the COM_GOOGLE_AUTH_FAIL toast.
		GoogleAuthUtil.setTokensRefused(true);
		ProxyActivity google = oauth("google");
		assertTrue(await(() -> google.isFinishing()));
		assertEquals(KS_en.COM_GOOGLE_AUTH_FAIL, toast());
	}

	@Test
	public void googleLogsInOnceThePlayerConsents() {
		GoogleApiClient.setSignedInAccount("jo@gmail.example", "Jo");
		// With consent needed, the popup starts an activity for result. The test waits for it and
		// pauses the popup as leaving for that screen would. It then clears the flag and answers
		// RESULT_OK, so the next token request succeeds and settings opens.
		GoogleAuthUtil.setConsentNeeded(true);
		ProxyActivity google = oauth("google");
		assertTrue(await(() -> shadowOf(google).peekNextStartedActivityForResult() != null));
		new android.app.Instrumentation().callActivityOnPause(google);
		GoogleAuthUtil.setConsentNeeded(false);
		answer(google, Activity.RESULT_OK, null);
		assertEquals(5003, action(next()));
	}

	@Test
	public void googleChooserCancelledEndsTheSignIn() {
		ProxyActivity google = oauth("google");
		settle();
		int chooser = shadowOf(google).getLastIntentSenderRequest().requestCode;
		// Cancelling the chooser ends the sign-in; the popup finishes asynchronously, hence await.
		shadowOf(google).callOnActivityResult(chooser, Activity.RESULT_CANCELED, null);
		assertTrue(await(() -> google.isFinishing()));
	}

	@Test
	public void hotmailWebSignInLogsInToPassport() throws Exception {
		ProxyActivity hotmail = oauth("hotmail");
		// The login field sends an address; the account name becomes "Hotmail" whatever the
		// address is.
		signIn(hotmail, "&login=jo@outlook.example");
		ProxyActivity settings = next();
		assertEquals(5003, action(settings));
		assertEquals("Hotmail", AccountSession.getInstance().getAccountName());
		assertTrue(login.isFinishing() && hotmail.isFinishing());
	}

	@Test
	public void hotmailRefusedTokenFailsTheLogin() throws Exception {
		ProxyActivity hotmail = oauth("hotmail");
		assertEquals(6006, action(hotmail));
		WebView page = web(hotmail);
		// Takes the redirect_uri from the sign-in URL and navigates there with the fragment
		// access_token=refused, as the provider's redirect would.
		String redirect = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("redirect_uri");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect + "#access_token=refused");
		assertTrue(await(() -> hotmail.isFinishing()));
		assertEquals(KS_en.COM_MICROSOFT_AUTH_FAIL, toast());
		// Unlike a successful sign-in, a refused token leaves the login page open. The failure
		// reaches the game when that page is closed.
		assertFalse(login.isFinishing());
		toFront(login);
		click(login, "closesPage");
		assertEquals("[onLoginToPassportFail 11 invalid token]", game.toString());
	}
}
