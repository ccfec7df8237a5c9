/*
 * Drives the SDK through helpers inherited from SdkTestBase (start, click, next, await, settle and
 * the fake server) and checks three background jobs: the statistics logs that reach server.logs,
 * the heartbeat timer's reaction to foreground and lock state, and the download, check, unpacking
 * and use of a published resource bundle.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;

import com.obdetix.download.ResourceDownloader;
import com.obdetix.heartbeat.HeartBeatController;
import com.obdetix.log.Logger;
import com.obdetix.sdk.ProxyActivity;
import com.obdetix.sdk.utils.DexPreference;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.ToastUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Statistics logs, the heartbeat and the resource bundle update.
 */
public class BackgroundJobsTest extends SdkTestBase {

	/**
	 * The action of each logged post, in the order the server holds them.
	 */
	private List<String> actions() {
		List<String> actions = new ArrayList<String>();
		for (Map<String, String> log : server.logs()) {
			actions.add(log.get("action"));
		}
		return actions;
	}

	@Test
	public void logsFollowTheSessionWithCommonParameters() {
		server.addAccount("player1", "abc123");
		ProxyActivity page = start("cn");
		click(page, "login?account=player1&pwd=abc123");
		ProxyActivity centre = next();
		// An unknown call is what adds the g_error log that follows u_login.
		click(centre, "nosuchcall");
		click(centre, "logout");
		next();
		// Logs posted together (those of a start, those of the logout and restart) may arrive in
		// either order.
		List<String> actions = actions();
		// Six in all: two at the first start, login, error, then logout and a second g_start; the
		// second start adds no g_install.
		assertEquals(6, actions.size());
		assertEquals(new HashSet<String>(Arrays.asList("g_start", "g_install")), new HashSet<String>(actions.subList(0, 2)));
		assertEquals("[u_login, g_error]", actions.subList(2, 4).toString());
		assertEquals(new HashSet<String>(Arrays.asList("u_logout", "g_start")), new HashSet<String>(actions.subList(4, 6)));
		// Index 2 is u_login, as the assertion above fixes.
		Map<String, String> login = server.logs().get(2);
		assertEquals("player1", login.get("passport"));
		assertEquals("1001", login.get("g_appid"));
		assertEquals("2.1.4", login.get("sdk_ver"));
		assertEquals("Android", login.get("d_os"));
	}

	@Test
	public void logsStopWhenTheConfigSaysSo() throws Exception {
		server.config().put("isEnableLogStat", false);
		server.addAccount("player1", "abc123");
		ProxyActivity login = start("cn");
		click(login, "login?account=player1&pwd=abc123");
		next();
		// The start logs are still posted in this order; the login that follows adds none.
		assertEquals("[g_start, g_install]", actions().toString());
	}

	/**
	 * The shadow ActivityManager reports one task whose base activity is this app only when
	 * inFront, and the keyguard's restricted input mode stands for the lock.
	 */
	private void foreground(boolean inFront, boolean locked) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(inFront ? app.getPackageName() : "com.other.app", "Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(locked);
	}

	private int heartbeats() {
		return Collections.frequency(actions(), "u_heartbeat");
	}

	/** Heartbeat ticks that came while the game was in the background or the screen locked. */
	private static int skippedBeats() {
		int skipped = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExampleSdkLog")) {
			skipped += item.msg.startsWith("HeartBeatCtrl`heartbeatTask`后台") ? 1 : 0;
		}
		return skipped;
	}

	@Test
	public void heartbeatOnlyInTheForegroundAndUnlocked() throws Exception {
		start("cn");
		foreground(false, false);
		HeartBeatController.setInterval(1);
		// Threads alive before start() are noted so the new Timer- thread can be told apart from
		// existing ones.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		HeartBeatController.start();
		Thread timer = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			timer = !before.contains(thread) && thread.getName().startsWith("Timer-") ? thread : timer;
		}
		// In the background no heartbeat is posted; the tick is only logged as skipped.
		assertTrue(await(() -> skippedBeats() >= 1));
		foreground(true, true);
		// Captured so the next wait needs a skip made while locked, not an earlier one.
		int skipped = skippedBeats();
		assertTrue(await(() -> skippedBeats() > skipped));
		settle();
		// Neither the background nor the locked state produced a heartbeat post.
		assertEquals(0, heartbeats());
		foreground(true, false);
		assertTrue(await(() -> heartbeats() >= 1));
		// An interval of 0 stops the heartbeat: its timer thread ends.
		HeartBeatController.setInterval(0);
		HeartBeatController.start();
		// Waits up to ten seconds for the timer thread to end.
		timer.join(10000);
		assertFalse(timer.isAlive());
	}

	/**
	 * Three entries: a page, a string resource and a jar under common/, which the first bundle
	 * test then finds installed as ksgamesdk/jars/extra.jar.
	 */
	private static byte[] bundle() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		String[][] files = { { "html/login.html", "<html>bundle login</html>" },
				{ "resource/string/KS_zh_CN.xml", "<string name=\"ACCOUNT_EMPTY\">from the bundle</string>" },
				{ "common/extra.jar", "jar" } };
		for (String[] file : files) {
			zip.putNextEntry(new ZipEntry(file[0]));
			zip.write(file[1].getBytes("UTF-8"));
		}
		zip.close();
		return bytes.toByteArray();
	}

	@Test
	public void newerBundleIsDownloadedAndUsedFromTheNextStart() throws Exception {
		server.publishBundle("2.2.0", bundle(), true);
		start("cn");
		// The download runs in the background, so the test waits until the preference names the
		// zip.
		assertTrue(await(() -> "sdk_2.2.0.zip".equals(DexPreference.getZipFileName())));
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "ksgamesdk/jars/extra.jar").exists());
		ProxyActivity login = start("cn");
		// The second start loads login from the unpacked bundle's html folder instead of the
		// assets.
		assertEquals("file://" + ResourceDownloader.kingsoftDir + "/html/login.html", shadowOf(web(login)).getLastLoadedUrl());
		// String resources are read from the bundle too.
		assertEquals("from the bundle", ToastUtils.getString("ACCOUNT_EMPTY"));
	}

	@Test
	public void downloadedBundleIsOpenedAfterARestart() throws Exception {
		server.publishBundle("2.2.0", bundle(), true);
		start("cn");
		assertTrue(await(() -> "sdk_2.2.0.zip".equals(DexPreference.getZipFileName())));
		// A new process has only the preference, as the directory getters do.
		set(ResourceDownloader.class, "zipFileName", null);
		start("cn");
		InputStream zip = ResourceDownloader.openZipStream();
		assertNotNull(zip);
		// The first entry is the first file bundle() writes.
		assertEquals("html/login.html", new ZipInputStream(zip).getNextEntry().getName());
	}

	@Test
	public void bundleWithWrongChecksumIsDropped() throws Exception {
		server.publishBundle("2.2.1", bundle(), false);
		start("cn");
		settle();
		// Nothing is kept: no zip file, no stored name, and login still loads from the assets.
		assertFalse(new File(ResourceDownloader.kingsoftDir, "sdk_2.2.1.zip").exists());
		assertEquals("", DexPreference.getZipFileName());
		assertEquals("file:///android_asset/html/login.html", shadowOf(web(start("cn"))).getLastLoadedUrl());
	}

	@Test
	public void sameOrOlderBundleIsNotDownloaded() throws Exception {
		// 2.1.4 is also the sdk_ver the logs report, so a bundle of that version is not fetched.
		server.publishBundle("2.1.4", bundle(), true);
		start("cn");
		settle();
		assertFalse(new File(ResourceDownloader.kingsoftDir, "sdk_2.1.4.zip").exists());
		assertEquals("", DexPreference.getZipFileName());
	}

	@Test
	public void versionComparison() {
		assertEquals(-1, CommonUtil.compareVersions("2.1.4", "2.2.0"));
		assertEquals(-1, CommonUtil.compareVersions("2.1.4", "2.1.4.1"));
		assertEquals(0, CommonUtil.compareVersions("2.1.4", "2.1.4"));
		assertEquals(1, CommonUtil.compareVersions("2.1.4", "2.1.3"));
		assertEquals(1, CommonUtil.compareVersions("2.10.0", "2.9.9"));
	}

	@Test
	public void errorsAreLogged() {
		start("cn");
		// The message is URL-encoded when posted, so its space arrives as +.
		Logger.error("Game", "save", "disk full", null);
		settle();
		// The error log is the last one posted.
		Map<String, String> error = server.logs().get(server.logs().size() - 1);
		assertEquals("g_error", error.get("action"));
		assertEquals("disk+full", error.get("g_error_msg"));
	}
}
