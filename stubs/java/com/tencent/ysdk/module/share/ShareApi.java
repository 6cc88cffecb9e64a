/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): the share API; it keeps the
 * callback, and nothing here shares.
 */
package com.tencent.ysdk.module.share;

public class ShareApi {
    private static final ShareApi instance = new ShareApi();
    ShareCallBack callBack;

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }
}
