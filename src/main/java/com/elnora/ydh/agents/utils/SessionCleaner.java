/*
 * Clears WebView cookies through the shared CookieManager; the removal runs asynchronously, and
 * its result reaches the caller through the callback.
 */
package com.elnora.ydh.agents.utils;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

public class SessionCleaner {

    /**
     * Removes the WebView's session cookies, or all cookies when all is true.
     */
    public void clean(ValueCallback<Boolean> callback, boolean all) {
        if (all) {
            CookieManager.getInstance().removeAllCookies(callback);
        } else {
            CookieManager.getInstance().removeSessionCookies(callback);
        }
    }
}
