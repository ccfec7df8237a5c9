/*
 * Stand-in for the in-app billing helper (com.billing.iab.util.Inventory), not the real helper.
 * The owned (paid, not yet consumed) purchases by sku.
 */
package com.billing.iab.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds purchases only; the real Inventory also holds sku details.
 */
public final class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	Inventory() {
	}

	Inventory(Inventory other) {
		purchases.putAll(other.purchases);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	void erasePurchase(String sku) {
		purchases.remove(sku);
	}
}
