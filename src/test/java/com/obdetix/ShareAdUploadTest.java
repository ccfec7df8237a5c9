/*
 * Exercises the share, advert and game info upload commands. Each test logs in, dispatches a
 * command carrying one JSON string through CoreDispatcher, then answers the popups or outside
 * Activities the SDK starts and checks the game's listener record and the server's statuses and
 * uploads. Facebook outcomes come from the result answered to the share dialog, Twitter ones from
 * the server after a sign-in page handled in a WebView, and adverts from the URL and kind the
 * server is set to return.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.obdetix.iface.Commands;
import com.obdetix.resource.string.KS_zh_CN;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.sdk.Session;
import com.obdetix.twitter.TwitterManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import twitter4j.auth.AccessToken;

/**
 * Commands.Share (Facebook and Twitter), Advert and UploadGameInfo.
 */
public class ShareAdUploadTest extends SdkTestBase {

	/**
	 * Puts the single JSON string under the key the command reads and settles, so requests the
	 * command starts have answered before the caller asserts.
	 */
	private static void invoke(Commands command, String key, String value) {
		Bundle data = new Bundle();
		data.putString(key, value);
		CoreDispatcher.getInstance().invoke(command, data, Session.getCurrentActivity(), null);
		settle();
	}

	private static String picture() throws Exception {
		// Writes a small file into the app's cache directory and returns its path, giving image
		// shares a file that exists; each call overwrites the same file.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		return file.getPath();
	}

	@Test
	public void facebookImageShareReportsSuccess() throws Exception {
		loggedIn();
		invoke(Commands.Share, "share", "{\"channel\":\"1\",\"shareType\":\"image\",\"imageUrl\":\"" + picture() + "\"}");
		ProxyActivity share = next();
		assertEquals(6003, action(share));
		// Answering the share dialog with RESULT_OK reports success with code 1 and closes the
		// 6003 popup.
		answer(share, Activity.RESULT_OK, new Intent());
		assertEquals("[onShareSuccess 1]", game.toString());
		assertTrue(share.isFinishing());
	}

	@Test
	public void facebookLinkShareCancelAndError() {
		loggedIn();
		String link = "{\"channel\":\"1\",\"shareType\":\"link\",\"shareLink\":\"http://game.example\",\"shareName\":\"Game\"}";
		invoke(Commands.Share, "share", link);
		// A cancel reports code 0 with the channel JSON; an error extra reports -1 with the error
		// text, in that order.
		answer(next(), Activity.RESULT_CANCELED, null);
		invoke(Commands.Share, "share", link);
		answer(next(), Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "no network"));
		assertEquals("[onShareFail 0 {\"channel\":\"facebook\"}, onShareFail -1 no network]", game.toString());
	}

	@Test
	public void facebookImageShareNeedsThePhotoDialog() throws Exception {
		loggedIn();
		ShareDialog.setPhotoShareAvailable(false);
		invoke(Commands.Share, "share", "{\"channel\":\"1\",\"shareType\":\"image\",\"imageUrl\":\"" + picture() + "\"}");
		// With the photo dialog unavailable, the started intent carries some action other than
		// ShareDialog.ACTION_SHARE.
		assertFalse(ShareDialog.ACTION_SHARE.equals(shadowOf(next()).getNextStartedActivityForResult().intent.getAction()));
	}

	@Test
	public void facebookShareLeavesOutMissingKeys() {
		loggedIn();
		// The first request has no shareType; the second has no shareName, and its dialog intent
		// then carries no title extra at all rather than an empty one.
		invoke(Commands.Share, "share", "{\"channel\":\"1\",\"shareLink\":\"http://game.example\"}");
		invoke(Commands.Share, "share", "{\"channel\":\"1\",\"shareType\":\"link\",\"shareLink\":\"http://game.example\"}");
		assertNull(shadowOf(next()).getNextStartedActivityForResult().intent.getStringExtra(ShareDialog.EXTRA_TITLE));
	}

	@Test
	public void facebookShareTypesAreChecked() {
		loggedIn();
		invoke(Commands.Share, "share", "{\"channel\":\"1\",\"shareType\":\"image\",\"imageUrl\":\"/no/such.png\"}");
		ProxyActivity share = next();
		// A missing image file is reported by a toast joining the two messages around the path;
		// the popup closes and no callback is left waiting.
		assertEquals(KS_zh_CN.FILE + "/no/such.png" + KS_zh_CN.NO_EXIST, toast());
		assertTrue(share.isFinishing());
		assertTrue(CallbackDispatcher.callbackData.isEmpty());
		invoke(Commands.Share, "share", "{\"channel\":\"1\",\"shareType\":\"video\"}");
		// An unknown share type starts no Activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void twitterShareSignsInFirstThenPosts() throws Exception {
		loggedIn();
		String share = "{\"channel\":\"2\",\"shareType\":\"link\",\"shareLink\":\"http://game.example\",\"shareName\":\"Join\"}";
		invoke(Commands.Share, "share", share);
		assertEquals(6004, action(next()));
		ProxyActivity signIn = next();
		WebView web = web(signIn);
		// The sign-in page is fetched from the server with screen_name added and without following
		// redirects, and its Location header is handed to the WebView client as if the page had
		// redirected there.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&screen_name=jo").openConnection();
		page.setInstanceFollowRedirects(false);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
		ProxyActivity post = next();
		assertEquals(6005, action(post));
		assertTrue(await(() -> post.isFinishing()));
		assertEquals("[Join http://game.example]", server.statuses().toString());
		// The second share opens the post popup directly, with no sign-in popup, so the access
		// token from the first is kept; an image status is recorded as the name followed by
		// [image].
		invoke(Commands.Share, "share", "{\"channel\":\"2\",\"shareType\":\"image\",\"imageUrl\":\"" + picture() + "\",\"shareName\":\"Look\"}");
		ProxyActivity second = next();
		assertEquals(6005, action(second));
		assertTrue(await(() -> second.isFinishing()));
		assertEquals("[Join http://game.example, Look [image]]", server.statuses().toString());
		assertEquals("[onShareSuccess 1, onShareSuccess 1]", game.toString());
	}

	@Test
	public void twitterShareReportsTheError() {
		loggedIn();
		// Setting a token directly skips sign-in, so the first popup is the post; the server's
		// error text for the revoked token reaches onShareFail with -1.
		TwitterManager.getInstance().setAccessToken(new AccessToken("revoked", "secret"));
		invoke(Commands.Share, "share", "{\"channel\":\"2\",\"shareType\":\"link\",\"shareLink\":\"http://game.example\"}");
		ProxyActivity post = next();
		assertTrue(await(() -> post.isFinishing()));
		assertTrue(game.toString(), game.get(0).startsWith("onShareFail -1 ") && game.get(0).contains("Invalid or expired token"));
	}

	@Test
	public void advertShowsInDialogOrBrowser() {
		loggedIn();
		// Kind 0 opens the ad URL in a dialog's WebView; kind 1 hands it to an outside Activity
		// through an intent carrying the URL as data.
		server.setAd("http://ads.example/offer", 0);
		invoke(Commands.Advert, "advertContent", "{\"type\":\"1\",\"tag\":\"lobby\"}");
		assertEquals("http://ads.example/offer", shadowOf(dialogPage()).getLastLoadedUrl());
		server.setAd("http://ads.example/store", 1);
		invoke(Commands.Advert, "advertContent", "{\"type\":\"1\",\"tag\":\"lobby\"}");
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://ads.example/store", browser.getDataString());
	}

	@Test
	public void noAdShowsNothing() {
		loggedIn();
		// Counted beforehand because dialogs shown earlier in the test stay in the shown list.
		int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
		invoke(Commands.Advert, "advertContent", "{\"type\":\"1\",\"tag\":\"lobby\"}");
		assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void adPageGetsTheTpTokenOnlyFromItsOwnOrigin() {
		loggedIn();
		AccountSession.getInstance().setTpToken("tp-9");
		server.setAd("http://ads.example/offer", 0);
		invoke(Commands.Advert, "advertContent", "{\"type\":\"1\",\"tag\":\"lobby\"}");
		WebView ad = dialogPage();
		click(ad, "getTpToken");
		assertEquals("setTpToken(\"tp-9\")", shadowOf(ad).getLastEvaluatedJavascript());
		// After navigating to another origin and finishing that load, getTpToken gets no answer:
		// the last evaluated script is still the earlier one, and tp-10 is never sent.
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://elsewhere.example/page");
		shadowOf(ad).getWebViewClient().onPageFinished(ad, "http://elsewhere.example/page");
		AccountSession.getInstance().setTpToken("tp-10");
		click(ad, "getTpToken");
		assertEquals("setTpToken(\"tp-9\")", shadowOf(ad).getLastEvaluatedJavascript());
	}

	@Test
	public void gameDataIsUploaded() {
		loggedIn();
		invoke(Commands.UploadGameInfo, "uploadGameInfo", "{\"level\":12}");
		// The upload completes off the test thread, so the test waits for it; the passport id is
		// the account loggedIn() used.
		assertTrue(await(() -> !server.uploads().isEmpty()));
		assertEquals("player1", server.uploads().get(0).get("passportId"));
		assertEquals("{\"level\":12}", server.uploads().get(0).get("gameData"));
	}
}
