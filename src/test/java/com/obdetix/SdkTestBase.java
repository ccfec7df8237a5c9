package com.obdetix;

import com.obdetix.example.ExampleHost;
import com.obdetix.standin.PassportServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Each test starts like a fresh game process: the SDK's process-wide state is cleared and the
 * passport stand-in is emptied.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected PassportServer server;

	@Before
	public void freshProcess() throws Exception {
		server = ExampleHost.server();
		server.reset();
		com.obdetix.heartbeat.HeartBeatController.stop();
		set(SdkController.class, "instance", null);
		set(LoginController.class, "instance", null);
		set(AccountSession.class, "instance", null);
		set(com.obdetix.util.UserDataStore.class, "prefs", null);
		set(com.obdetix.util.ToastUtils.class, "activeMessages", null);
		set(com.obdetix.ui.PageStore.class, "store", null);
		set(com.obdetix.util.CountdownTimer.class, "cache", null);
		com.obdetix.util.CountdownTimer.setSeconds(0);
		CallbackDispatcher.clearCallback();
		com.obdetix.twitter.TwitterManager.resetInstance();
		com.obdetix.pay.PayRequest.setCurrentRequest(null);
		for (String flag : new String[] { "autoLogin", "firstOnLogin", "onSkip" }) {
			set(com.obdetix.ui.PageState.class, flag, false);
		}
		for (String state : new String[] { "actionType", "viewType", "bindState", "backPage" }) {
			set(com.obdetix.ui.PageState.class, state, 0);
		}
	}

	protected static void set(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
