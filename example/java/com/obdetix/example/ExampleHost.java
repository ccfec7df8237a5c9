/*
 * Drives the example game end to end under Robolectric. The passport server is started once, and
 * the game Activity is built with a channel written into its manifest meta-data. The SDK that the
 * game starts is then given time to open its popup. nextPopup and await alternate between running
 * the main looper's due tasks and real sleeps, so answers made on background threads can be posted
 * back and handled. The popup intent that is found is built into a ProxyActivity, and webViewOf
 * walks its view tree to report the page its WebView last loaded.
 */
package com.obdetix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obdetix.sdk.ProxyActivity;
import com.obdetix.standin.PassportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the example game under Robolectric against the passport stand-in on 127.0.0.1:18090 (the
 * address the example's manifest names): the game starts the SDK, and the login popup it opens is
 * shown with the page loaded in it. -Dchannel=en starts the alternate UI instead of "cn".
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
	public static final int PORT = 18090;
	/**
	 * Lazily created by server() and kept for the rest of the JVM, so every test in the run shares
	 * one listening server.
	 */
	private static PassportServer server;

	@Test
	public void run() {
		// Without -Dchannel the channel is "cn"; the value is only written into meta-data, and the
		// SDK reads it when the game starts.
		GameActivity game = startGame(System.getProperty("channel", "cn"));
		Intent popup = nextPopup();
		System.out.println("SDK opened popup " + (popup == null ? "none" : popup.getIntExtra("action", 0)));
		// A null popup means ten seconds passed without a ProxyActivity being started, so there is
		// nothing to build or inspect.
		if (popup != null) {
			ProxyActivity shown = showPopup(popup);
			// The shadow records the last URL passed to loadUrl, so this shows what the popup
			// asked for even though Robolectric renders nothing.
			System.out.println("page loaded: " + shadowOf(webViewOf(shown)).getLastLoadedUrl());
		}
		game.finish();
	}

	/**
	 * The stand-in server, started once for the whole run.
	 */
	public static synchronized PassportServer server() {
		// The method is synchronized, so concurrent callers see one instance and start() runs at
		// most once.
		if (server == null) {
			server = new PassportServer(PORT);
			try {
				server.start();
			} catch (java.io.IOException e) {
				// Any IOException from start is reported as the port being in use, with the cause
				// attached.
				throw new IllegalStateException("port " + PORT + " is taken", e);
			}
		}
		return server;
	}

	/**
	 * Sets the game's channel setting, then launches the game, which starts the SDK.
	 */
	public static GameActivity startGame(String channel) {
		// Starts the server before the game exists, so requests the SDK sends while the game is
		// created already have a listener.
		server();
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's mutable package info is what the app sees through its PackageManager, so
		// the meta-data must be edited here before the Activity is built and reads it.
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.applicationInfo.metaData.putString("com.obdetix.config.channel", channel);
		// setup() drives the Activity through create, start and resume, so onCreate and its
		// InitSdk call have run when this returns.
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Runs the main looper until the SDK has started a popup (at most ten seconds); null if none.
	 * Other Activities started meanwhile (a browser, a sign-in) are passed over.
	 */
	public static Intent nextPopup() {
		// A one-element array lets the anonymous supplier hand its result back to this method.
		final Intent[] started = new Intent[1];
		await(new BooleanSupplier() {
			public boolean getAsBoolean() {
				// getNextStartedActivity removes each intent it returns, so started Activities
				// that are not ProxyActivity are consumed and dropped here.
				Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && next.getComponent() != null
						&& ProxyActivity.class.getName().equals(next.getComponent().getClassName())) {
					started[0] = next;
				}
				// Once a popup intent is stored, every later poll answers true without looking
				// further.
				return started[0] != null;
			}
		});
		return started[0];
	}

	/**
	 * Creates and shows the popup Activity the intent asks for.
	 */
	public static ProxyActivity showPopup(Intent intent) {
		return Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
	}

	public static WebView webViewOf(Activity activity) {
		// The search starts at the window's decor view so that views added by setContentView are
		// included.
		return webViewOf(activity.getWindow().getDecorView());
	}

	public static WebView webViewOf(View view) {
		// Depth-first in child order: the first WebView met is returned, and null comes back when
		// the subtree holds none.
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = webViewOf(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Runs the main looper and lets the clock move, so that the SDK's background threads and the
	 * server answer and delayed tasks come due, until the condition holds or ten seconds have
	 * passed.
	 */
	public static boolean await(BooleanSupplier condition) {
		// The deadline is wall-clock time, so a slow machine gets fewer polls rather than a longer
		// wait.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// idleFor moves the looper's clock 20 ms ahead and runs every task that falls due,
			// including answers posted from worker threads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// The real sleep gives executor threads time to finish their HTTP exchange before
				// the next idle; each pass costs at least 20 ms, so there are at most about 500
				// passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and reports the condition as unmet.
				return false;
			}
		}
		return false;
	}
}
