/*
 * Sends a heartbeat log to the server on a repeating Timer, but only while the app is in the
 * foreground and the screen is unlocked. start and stop are synchronized and share the static
 * timer, and start always stops any running timer first, so at most one timer runs.
 */
package com.obdetix.heartbeat;

import com.obdetix.log.Logger;
import com.obdetix.request.ParamBuilder;
import com.obdetix.request.PassportApi;
import com.obdetix.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public final class HeartBeatController {
	
	private static Timer heartbeatTimer = null;
	/**
	 * Seconds between heartbeats, read only when start runs. For example, 30 gives a period of
	 * 30000 ms.
	 */
	private static int heartbeatInterval = 60;
	
	public static void setInterval(int interval) {
		heartbeatInterval = interval;
	}
	
	public synchronized static void start() {
		stop();
		// A zero or negative interval only logs and leaves the timer stopped. Otherwise the first
		// heartbeat runs immediately.
		if (heartbeatInterval > 0) {
			Logger.debug("HeartBeatCtrl", "heartbeatTask", "触发心跳机制");
			heartbeatTimer = new Timer();
			heartbeatTimer.schedule(new TimerTask() {
				@Override
			    public void run() {
					try {
				        if (!CommonUtil.isAppForeground() || CommonUtil.isScreenLocked()) {
				        	Logger.debug("HeartBeatCtrl", "heartbeatTask", "后台运行时或锁屏中，不向服务器发送心跳");
				        } else
			        		PassportApi.sendLog(ParamBuilder.buildHeartbeatParams());
					} catch (NullPointerException e) {
						// A NullPointerException from the checks or the send stops the timer until
						// start is called again.
						HeartBeatController.stop();
					}
			    }
			}, 0, heartbeatInterval * 1000);
		} else {
			Logger.debug("HeartBeatCtrl", "Start", String.format("无效的心跳间隔，不向服务器发送心跳，heartbeatInterval=<%ds>", heartbeatInterval));
		}
	}
	
	public synchronized static void stop() {
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
			Logger.debug("HeartBeatCtrl", "Stop", "心跳停止");
		}
	}
}
