/*
 * Stand-in for the QQ downloader (app store) API (outside code that cannot be had here).
 */
package com.tencent.qqdownloader.pay.api;

public interface IQQDownloaderApi {

    interface AuthListener {
        void onAuthFailed(int code);

        void onAuthSuceed();
    }

    void auth(AuthListener listener);
}
