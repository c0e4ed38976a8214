/*
 * Wraps the app's settings file, and getInstance makes a new wrapper over the same file on each
 * call. Writes go through apply, which updates the in-memory values at once and saves to disk in
 * the background, so a read right after put sees the new value.
 */
package com.elnora.ydh.agents.utils.simple;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnora.ydh.agents.app.AppConfigKeys;
import com.google.gson.Gson;

/**
 * The app's settings file. Booleans and strings are stored as such, any other value as Gson JSON.
 */
public class ConfigPreferences {

    private final SharedPreferences preferences;

    private ConfigPreferences(Context context) {
        preferences = context.getSharedPreferences(AppConfigKeys.CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigPreferences getInstance(Context context) {
        return new ConfigPreferences(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Any other type, numbers included, becomes a JSON string: put(key, 5) stores "5" and
            // put(key, null) stores "null", so these values read back only through getString.
            editor.putString(key, new Gson().toJson(value));
        }
        editor.apply();
    }
}
