/*
 * Wraps the developer Properties: contains tests whether a key is present, and getString returns
 * its text or null when it is absent.
 */
package com.belnotec.bggameSdk.bggame.param;

import java.util.Properties;

/**
 * The SDK's developer settings (assets/developer_config.properties).
 */
public class SDKParams {

    private final Properties values;

    public SDKParams(Properties values) {
        this.values = values;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.getProperty(key);
    }
}
