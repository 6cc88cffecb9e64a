/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): crash report hooks.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
