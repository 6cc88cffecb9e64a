package com.belnotec.sdk.pay.inner.platform;

/**
 * PlatformManager calls these methods on every registered listener; each method matches one of its
 * on...Success or onResult events.
 */
public interface PayListener2 {
    /**
     * 初始化成功的回调
     */
    void onInit();

    /**
     * 支付结果的回调<br>
     *
     * @param responseCode （int）结果码
     * @param responseMessage (String)具体结果或错误信息
     */
     void onResult(int responseCode, String responseMessage);

    /**
     * 支付成功
     * @param orderId 订单号
     */
    void onPaySuccess(String orderId);

    /**
     * 注销成功
     */
    void onLogout();

    /**
     * 实名认证成功
     */
    void onIdVerified();
}
