/*
 * Abstract receiver called by deliver, on the main looper for AsyncClient or on the calling thread
 * for SyncClient.
 */
package com.obdetix.auth.http;

/**
 * Receives one HTTP exchange: onFinish first, then the body of a 200 answer or the status of any
 * other (0 when no answer came).
 */
public abstract class ResponseHandler {
	public abstract void onFinish();

	public abstract void onSuccess(byte[] responseBody);

	public abstract void onFailure(int status);
}
