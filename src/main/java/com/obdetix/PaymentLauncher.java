/*
 * Lazily creates and caches a launcher instance; startPayment writes a debug log line, then asks
 * PopupActivity to show code 3001 with a null second argument.
 */
package com.obdetix;

import com.obdetix.log.Logger;
import com.obdetix.ui.PopupActivity;

public final class PaymentLauncher {

  private static PaymentLauncher instance = null;

  private final String TAG = PaymentLauncher.class.getSimpleName();

  public static final PaymentLauncher getInstance() {
    if (instance == null)
      instance = new PaymentLauncher();
    return instance;
  }


  public final void startPayment() {
    Logger.debug(TAG, "pay", "Kingsoft payment onStart..");

    PopupActivity.show(3001, null);
  }
}
