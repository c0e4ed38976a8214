/*
 * Gates Android logging behind one static switch: nothing is written until enableLog is called,
 * after which every level logs under the YDHLog tag as label-->msg.
 */
package com.elnora.ydh.hybrid.common;

import android.util.Log;

public class YdhLog {
    private static final String TAG = "YDHLog";
    /**
     * Starts false and, once enabled, has no way back to false.
     */
    private static boolean enabled = false;

    public static void enableLog(){
        enabled = true;
    }

    public static void debug(String label, String msg){
        if(enabled) {
            // For example, debug("net", "ok") writes "net-->ok".
            Log.d(TAG, label + "-->" + msg);
        }
    }

    public static void info(String label, String msg){
        if(enabled) {
            Log.i(TAG, label + "-->" + msg);
        }
    }

    public static void warn(String label, String msg){
        if(enabled) {
            Log.w(TAG, label + "-->" + msg);
        }
    }

    public static void error(String label, String msg){
        if(enabled) {
            Log.e(TAG, label + "-->" + msg);
        }
    }

    public static void verbose(String tag, String label, String msg){
        if(enabled) {
            Log.v(TAG, label + "-->" + msg);
        }
    }
}
