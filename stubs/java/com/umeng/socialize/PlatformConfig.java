// Stand-in for the Umeng share SDK: keeps the QQ and WeChat ids and keys.
package com.umeng.socialize;

public class PlatformConfig {
    private static String qqZoneId;
    private static String qqZoneKey;
    private static String weixinId;
    private static String weixinKey;

    private PlatformConfig() {
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }

    public static void setWeixin(String id, String key) {
        weixinId = id;
        weixinKey = key;
    }
}
