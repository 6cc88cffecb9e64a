/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): the login platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2), Guest(7);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }

    /** The platform named "QQ", "WX" or "Guest", or None. */
    public static ePlatform getEnum(String name) {
        for (ePlatform platform : values()) {
            if (platform.name().equalsIgnoreCase(name)) {
                return platform;
            }
        }
        return None;
    }
}
