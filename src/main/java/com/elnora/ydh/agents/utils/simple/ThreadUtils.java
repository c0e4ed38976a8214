/*
 * Schedules and cancels main-thread tasks on one shared Handler. cancel matches by Runnable
 * identity, so the same instance given to postDelayed must be passed back.
 */
package com.elnora.ydh.agents.utils.simple;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed tasks on the main thread, all through one Handler so that cancel finds them.
 */
public class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }
}
