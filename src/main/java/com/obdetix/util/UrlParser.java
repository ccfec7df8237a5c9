package com.obdetix.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdetix.download.ResourceDownloader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Loads the SDK's HTML pages into web views, reads the kingsoft://method?param=value calls the
 * pages make, and builds the JavaScript calls that push values into the pages.
 */
public final class UrlParser {
	private static final String SCHEME = "kingsoft://";

	/** Calls made before a page finished, run in order once it has. */
	private static final WeakHashMap<WebView, List<String>> pendingCalls = new WeakHashMap<WebView, List<String>>();

	/**
	 * A page's client. The optional timeout calls onTimeout when the page has not finished loading
	 * in that many milliseconds.
	 */
	public abstract static class PageListener extends WebViewClient {
		private final int timeoutMs;
		/**
		 * Reset by loadUrl before each load and set by LoadingClient when the page finishes; only
		 * the timeout reads it.
		 */
		private boolean finished = false;

		public PageListener() {
			this(0);
		}

		public PageListener(int timeoutMs) {
			this.timeoutMs = timeoutMs;
		}

		public void onTimeout() {
		}
	}

	/**
	 * Hands the page's events to its listener and runs the calls queued for the page once it has
	 * finished loading.
	 */
	private static final class LoadingClient extends WebViewClient {
		private final PageListener listener;

		LoadingClient(PageListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return listener.shouldOverrideUrlLoading(view, url);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The older four-argument form is forwarded, so listeners must override that form to
			// hear of errors.
			listener.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Set before the listener runs, so a timeout that fires afterwards finds the page
			// loaded.
			listener.finished = true;
			listener.onPageFinished(view, url);
			// Removed before the replay, so each queued call runs once, in the order callJs added
			// it.
			List<String> calls = pendingCalls.remove(view);
			if (calls != null) {
				for (String call : calls) {
					view.evaluateJavascript(call, null);
				}
			}
		}
	}

	/**
	 * Loads a page such as "/login.html" from the downloaded bundle when there is one, else from
	 * the assets' html folder; a full URL such as an ad's is loaded as it is.
	 */
	public static void loadUrl(Activity activity, WebView webView, String page, final PageListener listener) {
		String htmlDir = ResourceDownloader.getHtmlDir();
		String url = page.contains("://") ? page
				: "html".equals(htmlDir) ? "file:///android_asset/html" + page : "file://" + htmlDir + page;
		setupWebView(webView);
		webView.setWebViewClient(new LoadingClient(listener));
		// Reset before the timer is posted, so a finish from an earlier load cannot hide a slow
		// one from onTimeout.
		listener.finished = false;
		if (listener.timeoutMs > 0) {
			// Posted to the main looper so onTimeout runs on the UI thread; the task is never
			// removed and checks finished when it fires.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					if (!listener.finished) {
						listener.onTimeout();
					}
				}
			}, listener.timeoutMs);
		}
		webView.loadUrl(url);
	}

	public static void setupWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * "kingsoft://login?account=a" and "login?account=a" both give "login".
	 */
	public static String getMethodName(String url) {
		String call = url.startsWith(SCHEME) ? url.substring(SCHEME.length()) : url;
		int query = call.indexOf('?');
		if (query >= 0) {
			call = call.substring(0, query);
		}
		while (call.endsWith("/")) {
			call = call.substring(0, call.length() - 1);
		}
		return call;
	}

	public static HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		int query = url.indexOf('?');
		if (query < 0) {
			return params;
		}
		// Example: ?account=a%40b&pwd=&x gives account a@b, and pwd and x both empty; empty pairs
		// are skipped and a repeated key keeps its last value.
		for (String pair : url.substring(query + 1).split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				params.put(key, value);
			}
		}
		return params;
	}

	/**
	 * Runs the call now when the page has loaded, else once it has.
	 */
	public static void callJs(boolean pageLoaded, WebView webView, String call) {
		if (webView == null) {
			return;
		}
		if (pageLoaded) {
			webView.evaluateJavascript(call, null);
		} else {
			List<String> calls = pendingCalls.get(webView);
			if (calls == null) {
				calls = new ArrayList<String>();
				pendingCalls.put(webView, calls);
			}
			calls.add(call);
		}
	}

	public static void callJs(WebView webView, String call) {
		callJs(true, webView, call);
	}

	public static String buildCall(String function, String arg) {
		// buildCall("setAccount", "ab") gives setAccount("ab"); a null argument gives
		// setAccount(null).
		return function + "(" + quote(arg) + ")";
	}

	public static String buildCall(String function, boolean arg) {
		return function + "(" + arg + ")";
	}

	public static String buildCall(String function, String[] args) {
		StringBuilder call = new StringBuilder(function).append('(');
		for (int i = 0; i < args.length; i++) {
			// The comma goes before every argument but the first; an empty array gives f().
			call.append(i == 0 ? "" : ",").append(quote(args[i]));
		}
		return call.append(')').toString();
	}

	private static String quote(String value) {
		// JSONObject.quote wraps the value in quotes and escapes quotes, backslashes and control
		// characters, so the text stays one string literal; null becomes the bare null literal.
		return value == null ? "null" : JSONObject.quote(value);
	}
}
