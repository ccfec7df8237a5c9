/*
 * Runs work off the UI thread in two ways: a cached thread pool for immediate tasks, and a handler
 * on this thread's own looper for delayed tasks that can later be cancelled. getInstance lazily
 * creates one shared instance.
 */
package com.obdetix.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundThread extends HandlerThread {
	private static final String threadName = BackgroundThread.class.getName();
	private static BackgroundThread instance;

	private ExecutorService executor = Executors.newCachedThreadPool();
	private Handler handler;

	public BackgroundThread() {
		super(threadName);
		// The thread must be started before getLooper is called, because a thread that has not
		// started has no looper to attach the handler to.
		start();
		handler = new Handler(getLooper());
	}

	public static BackgroundThread getInstance() {
		if (instance == null)
			instance = new BackgroundThread();
		return instance;
	}

	public final void submit(Runnable run) {
		executor.submit(run);
	}

	public final void postDelayed(Runnable run, int delayTime) {
		handler.postDelayed(run, delayTime);
	}

	public final void removeCallbacks(Runnable run) {
		handler.removeCallbacks(run);
	}

}
