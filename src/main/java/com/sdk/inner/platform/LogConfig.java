/*
 * Reports whether logging is on by reading the SHOW_LOG config value through PlatformHelper's
 * context on each call.
 */
package com.sdk.inner.platform;

import com.sdk.inner.utils.ConfigUtils;

public class LogConfig {
    private static boolean logEnabled = false; // 默认不启用日志

    // 判断是否启用日志
    public static boolean isLogEnabled() {
        String environmentLogSwitch = ConfigUtils.getValue(PlatformHelper.getInstance().getContext(), "SHOW_LOG");
        if (environmentLogSwitch != null) {
            // Any text other than "true" in any letter case parses as false, and a missing value
            // keeps the last result.
            logEnabled = Boolean.parseBoolean(environmentLogSwitch);
        }

        return logEnabled;
    }
}
