/*
 * Stand-in for the QQ downloader (app store) API (outside code that cannot be had here). Its
 * auth is the store's licence check of the game: this stand-in always refuses it.
 */
package com.tencent.qqdownloader.pay.api;

import android.app.Activity;

public class QQDownloaderApiFactory {

    /** The store's refusal code when it cannot vouch for this copy of the game. */
    public static final int AUTH_REFUSED = -1;

    public static IQQDownloaderApi createApi(final Activity activity) {
        return new IQQDownloaderApi() {
            @Override
            public void auth(final AuthListener listener) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAuthFailed(AUTH_REFUSED);
                    }
                });
            }
        };
    }
}
