/*
 * Writes info, debug and error messages under the tag "SDK" through android.util.Log, and only
 * while the static enabled flag is true.
 */
package com.belnotec.sdk.pay.inner.log;

import android.util.Log;

import com.belnotec.sdk.pay.inner.platform.LogConfig;

// log日志管理
public class Logger {

    /**
     * This is evaluated once, when Logger is first loaded; it is public and not final, so other
     * code can change it later.
     */
    public static boolean enabled//调试环境，可输出log
            = LogConfig.isLogEnabled();

    public static void info(String s) {
        if(enabled)
            Log.i("SDK", s);
    }

    public static void debug(String s) {
        if(enabled)
            Log.d("SDK", s);
    }

    public static void error(String s) {
        if(enabled)
            Log.e("SDK", s);
    }

}
