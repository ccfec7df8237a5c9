/*
 * Gives activities a host that is a separate proxy activity, kept in one shared static field.
 * Subclasses reach that host through getProxy, and setContentView forwards views to it, so
 * setProxy must run before either is used.
 */
package com.obdetix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity {
	protected static Activity mProxyActivity;

	public static void setProxy(Activity proxyActivity) {
		mProxyActivity = proxyActivity;
	}

	public static Activity getProxy() {
		return mProxyActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Do not call super.onCreate(savedInstanceState)
	}

	@Override
	public void setContentView(View view) {
		if (mProxyActivity != null && mProxyActivity instanceof Activity) {
			mProxyActivity.setContentView(view);
		}
	}
}
