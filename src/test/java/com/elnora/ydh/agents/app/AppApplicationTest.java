/*
 * Tests the application class under Robolectric: its setup on create, the closing of every open
 * activity, and the lock screen opened by a resume after long enough in the background. store
 * writes login and gesture values straight into the settings file. resumeAfter takes one screen
 * through a background period on the simulated clock and returns the next activity the application
 * started, if any.
 */
package com.elnora.ydh.agents.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ckr.upgrade.UpgradeConfig;
import com.ckr.upgrade.UpgradeManager;
import com.elnora.ydh.agents.AppConstants;
import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.ui.activity.CordovaLoginActivity;
import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;
import com.elnora.ydh.agents.ui.activity.GuideActivity;
import com.elnora.ydh.agents.ui.activity.GuideCorpActivity;
import com.elnora.ydh.agents.ui.activity.OpenMallActivity;
import com.elnora.ydh.agents.ui.activity.gesturepassword.PasswordLockUnlockForStartActivity;
import com.elnora.ydh.agents.utils.login.LoginStateHelper;
import com.elnora.ydh.hybrid.common.YdhLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
// Instrumenting the app code routes its System.currentTimeMillis through the Robolectric clock.
@Config(instrumentedPackages = "com.elnora.ydh.agents")
public class AppApplicationTest {

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void onCreateSetsUpTheApp() {
        // Expects onCreate to have written isBrand as false; the default of true makes a missing
        // value fail.
        assertFalse(app.getSharedPreferences("ydh_config", Context.MODE_PRIVATE).getBoolean("isBrand", true));
        assertSame(app, AppApplication.getInstance());
        assertEquals("900036906", AppConfigKeys.CHANNEL_CODE);
        YdhLog.debug("label", "msg");
        // Expects YdhLog output to be off after startup, so the debug call leaves no entry under
        // its tag.
        assertTrue(ShadowLog.getLogsForTag("YDHLog").isEmpty());
        Robolectric.buildActivity(GuideActivity.class).setup();
        // Expects the lifecycle tracker to count the one activity just started.
        assertEquals(1, app.lifecycleTracker.startedActivityCount);
        assertEquals(AppConstants.APP_VERSION, UpgradeManager.config.version);
        assertEquals("", UpgradeManager.config.url);
        assertEquals(R.mipmap.ic_launcher, UpgradeManager.config.iconRes);
        // Expects these three screens on the upgrade exclusion list.
        assertTrue(UpgradeConfig.excludedActivities.containsAll(Arrays.asList(
                CordovaMainActivity.class, CordovaLoginActivity.class, OpenMallActivity.class)));
    }

    @Test
    public void finishAllActivitiesFinishesEveryOpenScreen() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Activity corp = Robolectric.buildActivity(GuideCorpActivity.class).setup().get();
        // Both activities are still open, so finishing has to reach each one.
        AppApplication.finishAllActivities();
        assertTrue(guide.isFinishing());
        assertTrue(corp.isFinishing());
    }

    @Test
    public void resumeAfterTimeoutInBackgroundOpensLockScreen() {
        store("user", "1234");
        // Exactly the timeout is long enough, because the check rejects only shorter gaps.
        Intent next = resumeAfter(GuideActivity.class, AppConfigKeys.TIMEOUT_MILLIS);
        assertEquals(PasswordLockUnlockForStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resumeOpensNothingUnderTimeoutWithoutLockOrLoginOrOnLockScreen() {
        store("user", "1234");
        // One millisecond short of the timeout opens nothing.
        assertNull(resumeAfter(GuideActivity.class, AppConfigKeys.TIMEOUT_MILLIS - 1));
        // The unlock screen itself never triggers another lock.
        assertNull(resumeAfter(PasswordLockUnlockForStartActivity.class, AppConfigKeys.TIMEOUT_MILLIS));
        // An empty gesture password counts as no lock.
        store("user", "");
        assertNull(resumeAfter(GuideActivity.class, AppConfigKeys.TIMEOUT_MILLIS));
        // An empty account counts as logged out.
        store("", "1234");
        assertNull(resumeAfter(GuideActivity.class, AppConfigKeys.TIMEOUT_MILLIS));
    }

    private void store(String account, String gesture) {
        // commit writes synchronously, so the file holds the values before the screen resumes.
        app.getSharedPreferences("ydh_config", Context.MODE_PRIVATE).edit()
                .putString(AppConfigKeys.KEY_USER_ACCOUNT_INFO, account)
                .putString(LoginStateHelper.KEY_GESTURE_PASSWORD, gesture).commit();
    }

    private Intent resumeAfter(Class<? extends Activity> screen, long backgroundMillis) {
        // Pausing and stopping sends the app to the background, and the application is expected to
        // record when that happened.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup().pause().stop();
        // Moves the simulated clock, which the instrumented app code reads, forward by the
        // background period.
        ShadowSystemClock.advanceBy(Duration.ofMillis(backgroundMillis));
        controller.restart().resume();
        // Read from the application because the lock screen is expected to be started through it.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Tearing the screen down keeps one call from affecting the next within the same test.
        controller.pause().stop().destroy();
        return next;
    }
}
