/*
 * Opens the login screen from any context, and adds the new-task flag when the caller is not an
 * activity.
 */
package com.elnora.ydh.agents.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The login screen.
 */
public class OpenMallActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenMallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
