/*
 * Hosts a Google Play billing flow inside the popup activity. init shows an empty transparent
 * layout and has the configured GooglePlayDistributor set up billing with this activity. Results
 * come back through onActivityResult to the distributor's IabHelper.
 */
package com.obdetix.google;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.billing.iab.util.IabHelper;
import com.obdetix.channel.GooglePlayDistributor;
import com.obdetix.log.Logger;
import com.obdetix.ui.PopupAction;
import com.obdetix.ui.PopupActivity;

public class GooglePay extends PopupAction {

	private final String TAG=GooglePay.class.getSimpleName();

	@Override
	public final void init(final Activity mActivity, Bundle bundle) {

		// transparent host layout while the billing flow runs
		RelativeLayout layout = new RelativeLayout(mActivity);
		GradientDrawable bg = new GradientDrawable();
		// "#00000000" is ARGB with zero alpha, so the layout is fully transparent over the screen
		// behind it.
		bg.setColor(Color.parseColor("#00000000"));
		layout.setBackgroundDrawable(bg);
		mActivity.setContentView(layout);
		
		// This activity hosts the billing flow, and its results come back through
		// onActivityResult.
		GooglePlayDistributor.getConfiguredInstance().setupBilling(mActivity);
	}


	@Override
	public final void addJsInterface(PopupActivity.HeaderInterface headerInterface, String methodName) {

	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		IabHelper billingHelper=GooglePlayDistributor.getConfiguredInstance().getBillingHelper();
		// A result with null data, or arriving before billing has a helper, is ignored.
		if ((data!=null)&&(billingHelper!=null)){
			// The log is written only when the helper reports that it handled this request.
			if(billingHelper.handleActivityResult(requestCode, resultCode, data)){
			Logger.debug(TAG, "onActivityResult", "Google Pay Result.");
			}
		}
	}

}
