/*
 * Looks up cached text by key in a private SharedPreferences file and returns it as the requested
 * type. String.class gets the stored text unchanged, and any other class goes through Gson.
 * getInstance builds a new wrapper on every call, so the file is the only state shared between
 * callers.
 */
package com.elnora.cache.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Reads values cached as text in the SharedPreferences file PREFS_NAME.
 */
public class CacheManager {

    public static final String PREFS_NAME = "elnora_cache";

    private final SharedPreferences preferences;

    private CacheManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance(Context context) {
        return new CacheManager(context);
    }

    /**
     * The text stored under key as it is for String.class, otherwise parsed from JSON; null when
     * absent.
     */
    public <T> T get(String key, Class<T> type) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return type.cast(value);
        }
        return new Gson().fromJson(value, type);
    }
}
