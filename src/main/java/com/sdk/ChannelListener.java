package com.sdk;

import com.sdk.inner.base.LoginResult;

/**
 * Callbacks of the own platform SDK to its host ({@code ChannelSdkImpl}).
 */
public interface ChannelListener {

    void onInit();

    void onLoginResult(LoginResult loginResult);

    void onLogout();

    /**
     * Success passes the platform's order id here; pay failures arrive through onResult as -3.
     */
    void onPayResult(String extension);

    /** -1 init, -2 login, -3 pay, -4 logout failures; others as the platform reports them. */
    void onResult(int errorcode, String message);

    void onEnterGameResult();

    void onIDVerification();
}
