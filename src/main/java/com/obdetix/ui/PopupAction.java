/*
 * Defines the contract for a popup page. PopupActivity builds one per launch, calls addJsInterface
 * and then init, and forwards activity results, pause and touch events. The three optional hooks
 * do nothing by default.
 */
package com.obdetix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdetix.ui.PopupActivity.HeaderInterface;

public abstract class PopupAction {
	public abstract void init(Activity activity, Bundle extras);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {
	}

	public boolean handleTouch() {
		return false;
	}

	public abstract void addJsInterface(HeaderInterface headerInterface, String interfaceName);

}
