// Stand-in for the ckr upgrade library: keeps the debug flag.
package com.ckr.upgrade.util;

public class UpgradeUtil {
    private static boolean debug;

    private UpgradeUtil() {
    }

    public static void setDebug(boolean debug) {
        UpgradeUtil.debug = debug;
    }
}
