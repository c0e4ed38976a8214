/*
 * Application entry point that sets up process-wide services and tracks live activities.
 * Construction sets the QQ and WeChat platform keys, and attachBaseContext installs multidex.
 * onCreate then stores the brand flag, sets up xUtils, logging, debug and feature flags, registers
 * a ForegroundTracker and starts the upgrade check. This class's own lifecycle callbacks record
 * every created activity in a shared synchronized list, so finishAllActivities can close them all
 * from anywhere.
 */
package com.elnora.ydh.agents.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.ckr.upgrade.UpgradeConfig;
import com.ckr.upgrade.UpgradeManager;
import com.ckr.upgrade.util.UpgradeUtil;
import com.ckr.walle.ChannelReader;
import com.elnora.ydh.agents.AppConstants;
import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.ui.activity.CordovaLoginActivity;
import com.elnora.ydh.agents.ui.activity.CordovaMainActivity;
import com.elnora.ydh.agents.ui.activity.OpenMallActivity;
import com.elnora.ydh.agents.utils.simple.ConfigPreferences;
import com.elnora.ydh.agents.utils.simple.DebugConfigurator;
import com.elnora.ydh.agents.utils.simple.FeatureToggle;
import com.elnora.ydh.agents.utils.simple.LogInitializer;
import com.umeng.socialize.PlatformConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.weishu.reflection.Reflection;

import org.xutils.x;

public class AppApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private final static String TAG = "AppApplication";
    /**
     * Static so finishAllActivities can reach it without an instance. Entries are added in
     * creation order, so the last element is the newest activity.
     */
    private static List<Activity> activityStack = Collections.synchronizedList(new LinkedList<Activity>());
    private static AppApplication instance;
    {
        // The instance initializer runs when the Application object is constructed, before
        // attachBaseContext and onCreate, so the share platforms are configured before any
        // activity starts.
        PlatformConfig.setQQZone(AppConstants.QQ_APP_ID, AppConstants.QQ_APP_KEY);
        PlatformConfig.setWeixin(AppConstants.WEIXIN_APP_ID, AppConstants.WEIXIN_APP_KEY);
    }

    public ForegroundTracker lifecycleTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ConfigPreferences.getInstance(this).putBoolean("isBrand", getResources().getBoolean(R.bool.is_brand));
        // getInstance returns null until this line runs, and AppConfigKeys reads it when that
        // interface is first initialized.
        instance = this;
        x.Ext.init(this);
        // isTestMode always returns false, so xUtils, LogInitializer and DebugConfigurator are all
        // set up in non-test mode.
        x.Ext.setDebug(isTestMode());         // 输出debug日志，开启会影响性能

        LogInitializer.init(this,isTestMode());

        DebugConfigurator.configure(isTestMode());

        FeatureToggle.setEnabled(AppConfigKeys.DEFAULT_ENABLED);

        lifecycleTracker = new ForegroundTracker();
        // A second lifecycle callback alongside this class; it records the background timestamp
        // used for the lock-screen check.
        registerActivityLifecycleCallbacks(lifecycleTracker);

        initUpgrade();
    }

    /**
     * Only called from onCreate. The options are static fields on UpgradeConfig, so they are all
     * set before UpgradeManager.start, which comes last.
     */
    private void initUpgrade() {
        //是否打印log
        UpgradeUtil.setDebug(false);

        //是否强制让用户升级
        UpgradeConfig.forceUpdateCheck = false;

        //是否显示通知
        UpgradeConfig.showNotification = true;

        //是否应用启动的时候去检测升级
        UpgradeConfig.checkOnStart = true;

        //是否自动安装
        UpgradeConfig.autoInstall = false;

        //是否启用日志
        UpgradeConfig.enableLogs = true;

        //需要排除检测的Activity
        UpgradeConfig.excludedActivities.add(CordovaMainActivity.class);
        UpgradeConfig.excludedActivities.add(CordovaLoginActivity.class);
        UpgradeConfig.excludedActivities.add(OpenMallActivity.class);

        // The version comes from AppConstants.APP_VERSION, the channel from ChannelReader and the
        // icon from the launcher mipmap.
        UpgradeManager.start(this, new UpgradeConfig("", AppConstants.APP_VERSION, ChannelReader.getChannel(getApplicationContext()), R.mipmap.ic_launcher), false);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public boolean isTestMode() {
        return false;
    }


    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run before any class from a secondary dex file is loaded, which
        // is why it sits here rather than in onCreate.
        MultiDex.install(base);
        Reflection.unseal(base);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Null and empty cases are skipped, and remove runs only when the activity is present, so
        // an activity missing from the list is ignored.
        if (activity != null && activityStack != null && !activityStack.isEmpty()) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    public static void finishAllActivities() {
        if (activityStack != null && !activityStack.isEmpty()) {
            // Walks from the newest activity back to the oldest and skips any that are already
            // finishing. It then clears the list, so later destroy callbacks find it empty.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }
}
