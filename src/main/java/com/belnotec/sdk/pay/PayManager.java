package com.belnotec.sdk.pay;

import com.belnotec.sdk.pay.inner.platform.PlatformBase;

/**
 * The pay SDK's entry: init, listener and pay (see {@link PlatformBase}).
 */
public class PayManager extends PlatformBase {

    private static final PayManager instance = new PayManager();

    /**
     * Private, so getInstance's single instance is the only PayManager.
     */
    private PayManager() {
    }

    public static PayManager getInstance() {
        return instance;
    }
}
