/*
 * Per-command contract that takes the same arguments as Dispatcher.invoke and returns a Bundle for
 * the caller.
 */
package com.obdetix.iface;

import android.app.Activity;
import android.os.Bundle;

/**
 * One command's implementation, created by CoreDispatcher for each call.
 */
public interface ICall {
	Bundle call(Commands apiName, Bundle data, Activity activity, KSCallbackListener<?> listener);
}
