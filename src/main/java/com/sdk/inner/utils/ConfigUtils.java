package com.sdk.inner.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the host application's manifest meta-data.
 */
public class ConfigUtils {

    /** The meta-data value under {@code key} as a string, or null when absent or unreadable. */
    public static String getValue(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // containsKey is checked first so a missing key gives null, not the text "null" that
            // String.valueOf would make of a missing value.
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            // String.valueOf also turns number or boolean meta-data into text, e.g. an integer
            // 5001 becomes "5001".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
