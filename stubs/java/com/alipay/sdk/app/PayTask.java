/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not the real SDK; nothing is paid.
 * pay() answers in Alipay's result string form at once:
 *   - by default unpaid: "resultStatus={6001};memo={user cancelled};result={}";
 *   - paid only when a test called the static hook PayTask.setNextPayPaid(true) before; the hook
 *     is one-shot (used up by the next pay call). Then:
 *     "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}".
 * The last payInfo received is readable through PayTask.getLastPayInfo().
 */
package com.alipay.sdk.app;

import android.app.Activity;

public final class PayTask {
	private static boolean nextPayPaid;
	private static String lastPayInfo;

	/**
	 * The activity is ignored, and pay returns at once, unlike the real PayTask, which shows
	 * Alipay's payment UI.
	 */
	public PayTask(Activity activity) {
	}

	public static synchronized void setNextPayPaid(boolean paid) {
		nextPayPaid = paid;
	}

	public static synchronized String getLastPayInfo() {
		return lastPayInfo;
	}

	public String pay(String payInfo, boolean showLoading) {
		boolean paid;
		synchronized (PayTask.class) {
			lastPayInfo = payInfo;
			paid = nextPayPaid;
			nextPayPaid = false;
		}
		if (!paid) {
			return "resultStatus={6001};memo={user cancelled};result={}";
		}
		return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
	}
}
