/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): recharge callback.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
