/*
 * Tracks whether the app has gone to the background. When any activity resumes, it asks
 * ActivityLockChecker whether to open the start-up password lock screen. The moment the app left
 * the foreground is recorded when the counter of started activities falls to zero, and it is
 * cleared again on the next resume.
 */
package com.elnora.ydh.agents.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elnora.ydh.agents.ui.activity.gesturepassword.PasswordLockUnlockForStartActivity;
import com.elnora.ydh.agents.utils.simple.ActivityLockChecker;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public long backgroundSinceMillis = 0;
    public int startedActivityCount = 0;
    public boolean inBackground = false;
    private List<Activity> activities = new ArrayList<>();


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This check runs before the reset below so the lock decision sees when the app left the
        // foreground. backgroundSinceMillis is 0 if the app never left.
        boolean lock = ActivityLockChecker.shouldLock(backgroundSinceMillis, activity);
        if (lock) {
            PasswordLockUnlockForStartActivity.start(activity);
        }
        inBackground = false;
        backgroundSinceMillis = 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Example: one started activity gives a count of 1. Stopping it drops the count to 0,
        // which marks the app as in the background and records the current time.
        if (startedActivityCount == 0) {
            inBackground = true;
            backgroundSinceMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        activities.remove(activity);
    }
}
