/*
 * Decides whether logging is on from the manifest meta value SHOW_LOG, read through the context
 * held by PlatformManager.
 */
package com.belnotec.sdk.pay.inner.platform;

import com.belnotec.sdk.pay.inner.utils.AppUtils;

public class LogConfig {

    private static boolean debugEnabled = false;//TODO 该值影响Logger

    public static boolean isLogEnabled(){
        // Calling PlatformManager.getInstance here creates the singleton if it does not exist yet.
        String showLog = AppUtils.getMetaValue(PlatformManager.getInstance().getContext(), "SHOW_LOG");
        if(showLog != null){
            // Boolean.parseBoolean gives true only for "true", ignoring case. When the value is
            // absent, the previous setting stays, which starts as false.
            debugEnabled = Boolean.parseBoolean(showLog);
        }
        return debugEnabled;
    }
}
