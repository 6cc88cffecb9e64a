package com.belnotec.bggameSdk.bggame;

import com.belnotec.bggameSdk.bggame.verify.SDKToken;

/**
 * Callbacks the SDK reports results into. BelnoTecListener implements it for game code.
 */
public interface IListener {
    void onInit();

    void onLoginResult(SDKToken token);

    void onLogout();

    void onPayResult(String result);

    void onResult(int code, String msg);

    void onExit();
}
