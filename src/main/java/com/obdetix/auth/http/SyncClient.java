/*
 * Runs execute and deliver on the calling thread, so the call blocks and the handler runs there.
 */
package com.obdetix.auth.http;

/**
 * Sends each request in the calling thread, for threads without a looper, and answers there.
 */
public class SyncClient extends AsyncClient {
	@Override
	protected void send(String method, String url, String body, ResponseHandler handler) {
		deliver(execute(method, url, body), handler);
	}
}
