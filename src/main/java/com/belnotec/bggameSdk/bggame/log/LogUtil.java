package com.belnotec.bggameSdk.bggame.log;

import android.util.Log;

import com.belnotec.bggameSdk.bggame.chinaSDK;

/**
 * The SDK's log: written when the game runs in debug (SHOW_LOG) and until released.
 */
public class LogUtil {

    private static final String TAG = "BelnoTecSDK";

    private static boolean enabled() {
        // released is checked first, so after release chinaSDK is not asked for isDebug.
        return !LogManager.released && chinaSDK.getInstance().isDebug();
    }

    public static void d(String msg) {
        if (enabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (enabled()) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (enabled()) {
            Log.e(TAG, msg);
        }
    }
}
