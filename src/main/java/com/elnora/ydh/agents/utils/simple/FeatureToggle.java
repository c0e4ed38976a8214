/*
 * Gates warning and error logs behind a static flag that starts false, so nothing is logged until
 * setEnabled(true) is called.
 */
package com.elnora.ydh.agents.utils.simple;

import android.util.Log;

/**
 * Log output that is written only while enabled.
 */
public class FeatureToggle {

    private static final String TAG = "FeatureToggle";
    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void logWarn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
