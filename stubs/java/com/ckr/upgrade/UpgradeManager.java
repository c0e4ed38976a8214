// Stand-in for the ckr upgrade library: starting the update check only keeps the config.
package com.ckr.upgrade;

import android.content.Context;

public class UpgradeManager {
    public static UpgradeConfig config;

    private UpgradeManager() {
    }

    public static void start(Context context, UpgradeConfig config, boolean showToast) {
        UpgradeManager.config = config;
        // With an empty url there is nothing to check.
    }
}
