package com.belnotec.sdk.pay.inner.platform;

import android.content.Context;

import com.belnotec.sdk.pay.inner.base.SdkSession;

/**
 * Starts the pay SDK: keeps the app's id and key in the session and reports init.
 */
public class ControlUI {

    private static final ControlUI instance = new ControlUI();

    public static ControlUI getInstance() {
        return instance;
    }

    public void init(SdkSession session, Context context, String appId, String appKey) {
        session.appId = appId;
        session.cpLoginKey = appKey;
        final PlatformManager manager = PlatformManager.getInstance();
        // Marked initialized before onInitSuccess is queued, so code that runs in between already
        // sees the SDK as initialized.
        manager.markInitialized();
        // onInitSuccess is handed to the UI thread rather than called from here.
        manager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.onInitSuccess();
            }
        });
    }
}
