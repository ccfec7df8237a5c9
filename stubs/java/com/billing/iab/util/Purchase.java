/*
 * Stand-in for the in-app billing helper (com.billing.iab.util.Purchase), not the real helper.
 * A paid purchase made by IabHelper: its JSON, its stand-in signature (Base64 of the SHA-1
 * of the JSON, not a real signature), the sku and the developer payload.
 */
package com.billing.iab.util;

public final class Purchase {
	private final String sku;
	private final String developerPayload;
	private final String originalJson;
	private final String signature;

	/**
	 * Fields are taken as given; the real Purchase parses them from the JSON.
	 */
	Purchase(String sku, String developerPayload, String originalJson, String signature) {
		this.sku = sku;
		this.developerPayload = developerPayload;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase:" + originalJson;
	}
}
