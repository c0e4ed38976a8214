/*
 * Reads a string meta-data value from the app's own manifest entry. It returns null when the
 * context or key is null, when the package or meta-data bundle is missing, or when the key is
 * absent.
 */
package com.elnora.ydh.agents.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {

    public static String getMetaDataString(Context context, String key) {
        String result = null;
        if (context != null && key != null) {
            try {
                Bundle bundle;
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    bundle = applicationInfo.metaData;
                } else {
                    bundle = null;
                }
                if (bundle != null) {
                    // Bundle.getString returns null for values that are not strings, so a numeric
                    // meta-data value such as 123 gives null here.
                    result = bundle.getString(key);
                }
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                nameNotFoundException.printStackTrace();
            }
        }
        return result;
    }
}
