/*
 * Abstract dispatcher whose one method takes a command, a Bundle of arguments, the calling
 * Activity and a listener, and returns a Bundle.
 */
package com.obdetix.iface;

import android.app.Activity;
import android.os.Bundle;

/**
 * Entry point a game calls to run a command.
 */
public abstract class Dispatcher {
	public abstract Bundle invoke(Commands apiName, Bundle data, Activity activity, KSCallbackListener<?> listener);
}
