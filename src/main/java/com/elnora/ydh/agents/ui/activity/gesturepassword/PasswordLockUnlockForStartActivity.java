/*
 * Opens the unlock screen from any context. ActivityLockChecker.shouldLock returns false while
 * this screen is the one resuming.
 */
package com.elnora.ydh.agents.ui.activity.gesturepassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The unlock screen.
 */
public class PasswordLockUnlockForStartActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PasswordLockUnlockForStartActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
