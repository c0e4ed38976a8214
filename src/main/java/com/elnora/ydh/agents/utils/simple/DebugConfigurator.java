/*
 * Turns remote debugging of WebView content on or off for the whole process.
 */
package com.elnora.ydh.agents.utils.simple;

import android.webkit.WebView;

public class DebugConfigurator {

    public static void configure(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }
}
