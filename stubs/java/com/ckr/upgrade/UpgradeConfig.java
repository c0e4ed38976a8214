// Stand-in for the ckr upgrade library: the settings of the update check.
package com.ckr.upgrade;

import java.util.ArrayList;
import java.util.List;

public class UpgradeConfig {
    public static boolean forceUpdateCheck;
    public static boolean showNotification;
    public static boolean checkOnStart;
    public static boolean autoInstall;
    public static boolean enableLogs;
    public static final List<Class<?>> excludedActivities = new ArrayList<>();

    public final String url;
    public final String version;
    public final String channel;
    public final int iconRes;

    public UpgradeConfig(String url, String version, String channel, int iconRes) {
        this.url = url;
        this.version = version;
        this.channel = channel;
        this.iconRes = iconRes;
    }
}
