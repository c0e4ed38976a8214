/*
 * Answers login and gesture-lock questions from the settings file. A user counts as logged in when
 * the account info string is non-empty, and the lock counts as enabled when the gesture password
 * string is non-empty. Null and "" both count as absent.
 */
package com.elnora.ydh.agents.utils.login;

import android.content.Context;

import com.elnora.ydh.agents.app.AppConfigKeys;
import com.elnora.ydh.agents.utils.simple.ConfigPreferences;
import com.elnora.ydh.agents.utils.simple.StringUtils;

public class LoginStateHelper {

    public static final String KEY_GESTURE_PASSWORD = "gesturePassword";

    private final ConfigPreferences preferences;

    private LoginStateHelper(Context context) {
        preferences = ConfigPreferences.getInstance(context);
    }

    public static LoginStateHelper getInstance(Context context) {
        return new LoginStateHelper(context);
    }

    public boolean isLoggedIn() {
        return !StringUtils.isEmpty(preferences.getString(AppConfigKeys.KEY_USER_ACCOUNT_INFO, null));
    }

    public boolean isLockEnabled() {
        return !StringUtils.isEmpty(preferences.getString(KEY_GESTURE_PASSWORD, null));
    }
}
