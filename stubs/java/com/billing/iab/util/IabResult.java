/*
 * Stand-in for the in-app billing helper (com.billing.iab.util.IabResult), not the real helper.
 * A billing response code (0 = OK, 1 = user canceled) and a message.
 */
package com.billing.iab.util;

public final class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		// The message is kept as given; the real class appends the response description.
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
