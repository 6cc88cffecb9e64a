/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): share callbacks.
 */
package com.tencent.ysdk.module.share;

import com.tencent.ysdk.module.share.impl.ShareRet;

public abstract class ShareCallBack {
    public abstract void onSuccess(ShareRet ret);

    public abstract void onError(ShareRet ret);

    public abstract void onCancel(ShareRet ret);
}
