/*
 * Robolectric run that launches the welcome screen and reports where the app ends up. It prints a
 * showing dialog's title, message and buttons; failing that, the next started screen and its URL
 * extra; failing that, the last permission request. Background threads and the splash delay are
 * allowed to finish first, so the result reflects the full start sequence.
 */
package com.elnora.ydh.agents;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;
import com.elnora.ydh.agents.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The start: launches WelcomeActivity as the host would (the manifest's AppApplication first), lets background
 * work and the splash delay run, then prints the screen that the app shows.
 * Run with: mvn -q test -Dtest=StartApp -Dydh.host=http://localhost:8089
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Real sleeps give background threads up to three seconds to post their results, and each
        // idle runs whatever they posted to the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the simulated clock, so delayed main-thread tasks such as a splash delay get to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Checked first, so a dialog left on top is reported even if a screen was also started.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println(shadowOf(dialog).getMessage());
            System.out.println("Buttons: [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        } else if (next != null && next.getComponent() != null) {
            System.out.println("Screen: " + next.getComponent().getClassName());
            String url = next.getStringExtra(CordovaMainActivity.EXTRA_URL);
            if (url != null) {
                System.out.println("URL: " + url);
            }
        } else {
            System.out.println("Permission request: "
                    + Arrays.toString(shadowOf(welcome).getLastRequestedPermission().requestedPermissions));
        }
    }
}
