/*
 * Each register call replaces the stored reference, and a weak one lets the activity be collected
 * once nothing else holds it.
 */
package com.elnora.ydh.agents.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity in front without keeping it alive.
 */
public class ActivityHelper {

    private static WeakReference<Activity> current;

    public static void register(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
