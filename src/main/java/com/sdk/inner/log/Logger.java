/*
 * Wraps Android Log at four levels under the fixed tag gameSDK, and writes only while the static
 * enabled flag is true.
 */
package com.sdk.inner.log;

import android.util.Log;

import com.sdk.inner.platform.LogConfig;

public class Logger {

    /**
     * Read once from LogConfig when the class loads; because it is public and not final, other
     * code can switch logging at runtime.
     */
    public static boolean enabled = LogConfig.isLogEnabled();

    public static void info(String msg) {
        if (enabled) {
            Log.i("gameSDK", msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d("gameSDK", msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e("gameSDK", msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w("gameSDK", msg);
        }
    }
}
