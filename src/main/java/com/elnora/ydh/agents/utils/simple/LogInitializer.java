/*
 * Switches YdhLog output on when debug is true; false leaves YdhLog unchanged.
 */
package com.elnora.ydh.agents.utils.simple;

import android.content.Context;

import com.elnora.ydh.hybrid.common.YdhLog;

public class LogInitializer {

    public static void init(Context context, boolean debug) {
        if (debug) {
            YdhLog.enableLog();
        }
    }
}
