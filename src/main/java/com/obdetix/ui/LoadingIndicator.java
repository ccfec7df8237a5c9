/*
 * Maps a loading flag onto LoginController's busy state: true calls markBusy and false calls
 * clearBusy.
 */
package com.obdetix.ui;

import com.obdetix.LoginController;

/**
 * Marks a login request in flight. While it is, LoginController starts no second login.
 */
public final class LoadingIndicator {
	public static void setLoading(boolean loading) {
		if (loading) {
			LoginController.getInstance().markBusy();
		} else {
			LoginController.getInstance().clearBusy();
		}
	}
}
