/*
 * Writes to Android's error log under one tag, and only while the shared SdkConfig debug flag is
 * on; otherwise both methods do nothing.
 */
package com.dordavex.rh.utils;

import android.util.Log;

import com.dordavex.rh.SdkConfig;

/**
 * The RH SDK's log, written in debug mode.
 */
public class LogUtils {

    private static final String TAG = "RHSDK";

    public static void error(Object message) {
        if (SdkConfig.getInstance().debug) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void printException(Exception e) {
        if (SdkConfig.getInstance().debug) {
            Log.e(TAG, "exception", e);
        }
    }
}
