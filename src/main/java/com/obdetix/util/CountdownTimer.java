/*
 * Holds process-wide static state: a lazily created string cache and a seconds counter that a
 * Handler lowers once per second. startCountdown cancels any running countdown, stores the start
 * value and posts tickTask, which decrements and reposts itself every 1000 ms until 0. The cache
 * and counter share no state.
 */
package com.obdetix.util;

import android.os.Handler;

import java.util.HashMap;

/**
 * 倒计时
 */
public final class CountdownTimer {

    private static Handler handler;

    /** 当前剩余时间秒 **/
    private static int seconds = 0;

    /** 缓存 **/
    private static HashMap<String, String> cache = null;

    public static void put(String key, String data){
        if(cache == null){
            cache = new HashMap<String, String>();
        }
        cache.put(key, data);
    }

    public static String get(String key){
        if(cache == null){
            cache = new HashMap<String, String>();
        }

        // A missing key yields "" rather than null.
        String value = "";
        if(cache.containsKey(key)){
            value = cache.get(key);
        }

        return value;
    }

    public static void clear(){
        if(cache == null){
            cache = new HashMap<String, String>();
        }
        cache.clear();
    }

    public static void setSeconds(int sec) {
        CountdownTimer.seconds = sec;
    }

    public static int getSeconds() {
        return seconds;
    }

    public static void startCountdown(int sec) {
        stopCountdown();
        setSeconds(sec);
        // The no-argument Handler binds to the calling thread's Looper, so startCountdown must run
        // on a thread that has one, and every tick runs there.
        handler = new Handler();
        handler.post(tickTask);
    }

    public static void stopCountdown() {
        setSeconds(0);

        if (handler != null) {
            handler.removeCallbacks(tickTask);
        }
    }

    static Runnable tickTask = new Runnable() {

        @Override
        public final void run() {
            int sec = getSeconds();
            if (sec > 0) {
                sec = sec - 1;
                setSeconds(sec);
                handler.postDelayed(tickTask, 1000);
            } else{
                setSeconds(0);
            }
        }
    };
}
