/*
 * Holds one process-wide instance of PlatformAdapter, created on the first getInstance call and
 * reused after that.
 */
package com.sdk;

import com.sdk.inner.platform.PlatformAdapter;

/**
 * sdk外部类
 */
public class ChannelSDK extends PlatformAdapter {

    private static ChannelSDK instance = null;

    private ChannelSDK() {
    }

    public static ChannelSDK getInstance() {
        if (instance == null) {
            instance = new ChannelSDK();
        }
        return instance;
    }
}
