/*
 * Stand-in for the in-app billing helper class (com.billing.iab.util.IabHelper), not the
 * real helper; nothing talks to Google Play.
 *
 * startSetup answers success on the main looper. launchPurchaseFlow starts an Activity for result
 * with action ACTION_PURCHASE ("com.billing.standin.PURCHASE"), request code REQUEST_CODE (7403)
 * and the String extras EXTRA_SKU ("sku") and EXTRA_PAYLOAD ("payload"). The run or test passes
 * the activity result to handleActivityResult (false for any other request code). The result code
 * does not matter:
 *   - by default the purchase is unpaid: IabResult response 1 (user canceled), purchase null;
 *   - it is paid only when a test called the static hook IabHelper.setNextPurchasePaid(true)
 *     before; the hook is one-shot (used up by the next finished purchase flow). Then the answer
 *     is IabResult response 0 and a Purchase whose getOriginalJson() is
 *     {"orderId","productId"=sku,"purchaseTime","purchaseState"=0,"developerPayload"=payload,
 *     "purchaseToken"} and whose getSignature() is Base64 of the SHA-1 of that JSON (NOT a real
 *     signature). The purchase is owned by this helper until consumed.
 * queryInventoryAsync / queryInventoryAsyncTest answer with the owned purchases on the main
 * looper; consumeAsync removes one and answers success on the main looper.
 * After dispose(), startSetup, launchPurchaseFlow, queryInventory* and consumeAsync throw
 * IllegalStateException("helper was disposed").
 */
package com.billing.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class IabHelper {
	public static final String ACTION_PURCHASE = "com.billing.standin.PURCHASE";
	public static final String EXTRA_SKU = "sku";
	public static final String EXTRA_PAYLOAD = "payload";
	public static final int REQUEST_CODE = 7403;

	private static volatile boolean nextPurchasePaid;
	private static final AtomicInteger orderCounter = new AtomicInteger();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface PurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface ConsumeFinishedListener {
		void onConsumeFinished(IabResult result);
	}

	public static void setNextPurchasePaid(boolean paid) {
		nextPurchasePaid = paid;
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Inventory owned = new Inventory();
	private boolean disposed;
	private PurchaseFinishedListener purchaseListener;
	private String purchaseSku;
	private String purchasePayload;

	/**
	 * Context and key are ignored; the real helper uses them to bind the billing service and check
	 * signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, PurchaseFinishedListener listener, String payload) {
		checkNotDisposed();
		purchaseListener = listener;
		purchaseSku = sku;
		purchasePayload = payload;
		Intent intent = new Intent(ACTION_PURCHASE);
		intent.putExtra(EXTRA_SKU, sku);
		intent.putExtra(EXTRA_PAYLOAD, payload);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || purchaseListener == null) {
			return false;
		}
		PurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		// resultCode and data are ignored and only the hook decides. The real helper reads the
		// purchase data and signature from data and checks them.
		boolean paid = nextPurchasePaid;
		nextPurchasePaid = false;
		if (!paid) {
			listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
			return true;
		}
		Purchase purchase = makePurchase(purchaseSku, purchasePayload);
		owned.addPurchase(purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		answerInventory(listener);
	}

	public void queryInventoryAsyncTest(QueryInventoryFinishedListener listener) {
		answerInventory(listener);
	}

	public void consumeAsync(Purchase purchase, final ConsumeFinishedListener listener) {
		checkNotDisposed();
		owned.erasePurchase(purchase.getSku());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onConsumeFinished(new IabResult(0, "Successful consume"));
				}
			}
		});
	}

	/**
	 * Only sets the flag; the real dispose also unbinds the billing service.
	 */
	public void dispose() {
		disposed = true;
	}

	private void answerInventory(final QueryInventoryFinishedListener listener) {
		checkNotDisposed();
		final Inventory snapshot = new Inventory(owned);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), snapshot);
			}
		});
	}

	private void checkNotDisposed() {
		if (disposed) {
			throw new IllegalStateException("helper was disposed");
		}
	}

	private static Purchase makePurchase(String sku, String payload) {
		String json;
		try {
			JSONObject o = new JSONObject();
			o.put("orderId", "standin." + System.currentTimeMillis() + "." + orderCounter.incrementAndGet());
			o.put("productId", sku);
			o.put("purchaseTime", System.currentTimeMillis());
			o.put("purchaseState", 0);
			o.put("developerPayload", payload == null ? JSONObject.NULL : payload);
			o.put("purchaseToken", UUID.randomUUID().toString());
			json = o.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		String signature;
		try {
			byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(json.getBytes(StandardCharsets.UTF_8));
			signature = Base64.getEncoder().encodeToString(sha1);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return new Purchase(sku, payload, json, signature);
	}
}
