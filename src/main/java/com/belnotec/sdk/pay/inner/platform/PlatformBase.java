/*
 * Abstract entry point for host apps: init, setListener and pay each forward their arguments
 * unchanged to the shared PlatformManager.
 */
package com.belnotec.sdk.pay.inner.platform;

import android.content.Context;

import com.belnotec.sdk.pay.PayCallbackBase;

/**
 * 定义支付统一接口用以方便接入
 */
public abstract class PlatformBase {
    public void init(Context context, String appId, String appKey){
        PlatformManager.getInstance().init(context, appId, appKey);
    }

    /**
     * PlatformManager keeps only the first non-null listener, so calling this again with another
     * listener has no effect.
     */
    public void setListener(PayCallbackBase listener){
        PlatformManager.getInstance().addListener(listener);
    }

    public void pay(String order_sn, String product_id, String body, String remark,
                    String serverId, String roleId, String roleName,
                    int money, String notify_url, String attach, String objId) {
        PlatformManager.getInstance().pay(order_sn, product_id, body, remark, serverId, roleId, roleName , money, notify_url, attach, objId);
    }
}
