package com.belnotec.sdk.pay.inner.base;

import android.content.pm.PackageInfo;

/**
 * The pay SDK's state: the app and device, the login, and the order in progress.
 */
public class SdkSession {

    public String appId = "";
    public String cpLoginKey = "";
    public String channel = "";
    public String udid = "";
    public String androidId = "";
    public String sid = "";
    /**
     * Unlike the strings, token starts as null rather than "".
     */
    public String token;
    public PackageInfo appInfo;
    public LoginInfo loginInfo;
    public OrderInfo orderInfo;
}
