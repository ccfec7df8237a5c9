/*
 * Runs HTTP exchanges with HttpURLConnection. get and post turn RequestParams into a query string
 * or a form body, and send moves the blocking execute call onto a shared cached thread pool. The
 * resulting status and bytes are posted to the main looper, where deliver calls the
 * ResponseHandler. SyncClient reuses execute and deliver but skips both thread hops.
 */
package com.obdetix.auth.http;

import android.os.Handler;
import android.os.Looper;

import com.obdetix.request.params.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a background thread and hands the answer to the main looper.
 */
public class AsyncClient {
	/**
	 * One static pool shared by every client; it creates threads as needed and reuses idle ones,
	 * so concurrent requests never queue behind each other.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public void get(String url, RequestParams params, ResponseHandler handler) {
		String query = params.toString();
		// The query is appended with "?" or, when the URL already has one, with "&". For example
		// "h/p" with "a=1" gives "h/p?a=1", "h/p?x=2" gives "h/p?x=2&a=1", and an empty query
		// leaves the URL unchanged.
		send("GET", query.length() == 0 ? url : url + (url.indexOf('?') >= 0 ? "&" : "?") + query, null, handler);
	}

	public void post(String url, RequestParams params, ResponseHandler handler) {
		send("POST", url, params.toString(), handler);
	}

	protected void send(final String method, final String url, final String body, final ResponseHandler handler) {
		// Bound to the main looper, not the caller's, so the handler's methods always run on the
		// main thread whichever thread called send.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		executor.submit(new Runnable() {
			public void run() {
				// execute blocks on the worker thread; only its finished result crosses to the
				// main thread.
				final Object[] answer = execute(method, url, body);
				mainHandler.post(new Runnable() {
					public void run() {
						deliver(answer, handler);
					}
				});
			}
		});
	}

	/**
	 * Returns the status and the body bytes; status 0 when the server could not be reached.
	 */
	static Object[] execute(String method, String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds to connect and fifteen to wait for each read before an IOException ends
			// the exchange.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod(method);
			// Only a non-null body, which post supplies, switches the connection to output and
			// sends a UTF-8 form body.
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// Statuses of 400 and above have their body on the error stream, which may be null; in
			// that case the body stays empty.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
				in.close();
			}
			return new Object[] { status, bytes.toByteArray() };
		} catch (IOException e) {
			// Any IOException, including one thrown part-way through reading, yields status 0 with
			// an empty body.
			return new Object[] { 0, new byte[0] };
		} finally {
			if (connection != null) {
				// Disconnecting in finally releases the connection on every path, including the
				// error path.
				connection.disconnect();
			}
		}
	}

	static void deliver(Object[] answer, ResponseHandler handler) {
		int status = (Integer) answer[0];
		// onFinish always comes first, before the handler learns whether the exchange succeeded.
		handler.onFinish();
		// Only exactly 200 counts as success; 201, 204 and every redirect or error status go to
		// onFailure with that status.
		if (status == HttpURLConnection.HTTP_OK) {
			handler.onSuccess((byte[]) answer[1]);
		} else {
			handler.onFailure(status);
		}
	}
}
