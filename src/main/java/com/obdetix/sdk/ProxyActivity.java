/*
 * A real Activity that hosts a PopupActivity, created in onCreate, and passes it the result,
 * pause, back, touch, focus and destroy events. It registers itself with BaseActivity.setProxy on
 * create and on every resume, so popup code always targets the Activity currently in front.
 */
package com.obdetix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.obdetix.ui.BaseActivity;
import com.obdetix.ui.PopupActivity;

/**
 * The Activity every popup runs in. It hands itself to the popup as its proxy (again whenever it
 * comes back to the front) and forwards its lifecycle to it.
 */
public class ProxyActivity extends Activity {
	private PopupActivity popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the popup is created, so the popup's onCreate already finds this Activity as
		// the proxy.
		BaseActivity.setProxy(this);
		popup = new PopupActivity();
		popup.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		popup.onActivityResult(requestCode, resultCode, data);
	}

	/** Back in front (a popup or sign-in over it has closed): this popup is the proxy again. */
	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.setProxy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		popup.onPause();
	}

	@Override
	public void onBackPressed() {
		popup.onBackPressed();
		// The popup handles back first; super then finishes this Activity.
		super.onBackPressed();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The popup's answer is returned as is, so Activity's default touch handling never runs.
		return popup.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		popup.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		popup.onDestroy();
		super.onDestroy();
	}
}
