/*
 * Decides whether a resuming activity must show the unlock screen, combining the time spent in the
 * background with the login and gesture state.
 */
package com.elnora.ydh.agents.utils.simple;

import android.app.Activity;

import com.elnora.ydh.agents.app.AppConfigKeys;
import com.elnora.ydh.agents.ui.activity.gesturepassword.PasswordLockUnlockForStartActivity;
import com.elnora.ydh.agents.utils.login.LoginStateHelper;

public class ActivityLockChecker {

    /**
     * True when the app was in the background for at least AppConfigKeys.TIMEOUT_MILLIS, a user
     * is logged in with a gesture lock set, and the activity is not the unlock screen itself.
     */
    public static boolean shouldLock(long backgroundSinceMillis, Activity activity) {
        // Zero or less means no background time was recorded. Example: backgrounded at 1000 with
        // timeout T, a resume at 1000+T-1 gives false and a resume at 1000+T locks.
        if (backgroundSinceMillis <= 0
                || System.currentTimeMillis() - backgroundSinceMillis < AppConfigKeys.TIMEOUT_MILLIS
                || activity instanceof PasswordLockUnlockForStartActivity) {
            return false;
        }
        LoginStateHelper helper = LoginStateHelper.getInstance(activity);
        return helper.isLoggedIn() && helper.isLockEnabled();
    }
}
