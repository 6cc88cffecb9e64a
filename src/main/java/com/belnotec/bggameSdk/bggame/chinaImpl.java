/*
 * Singleton that routes calls from channel code to the chinaSDK singleton. The accessors return
 * chinaSDK's parameters, IDs, metadata and token, and the on* methods pass channel results back
 * into it. It captures chinaSDK.getInstance() once in its constructor and reuses that reference
 * afterwards. ChannelSdkImpl uses it to report initialisation, login, logout, payment results and
 * error codes.
 */
package com.belnotec.bggameSdk.bggame;

import android.os.Bundle;

import com.belnotec.bggameSdk.bggame.param.SDKParams;
import com.belnotec.bggameSdk.bggame.verify.SDKToken;

/**
 * 渠道SDK实现
 */
public class chinaImpl {
    private static chinaImpl instance;
    private chinaSDK sdk;

    private chinaImpl() {
        sdk = chinaSDK.getInstance();
    }

    public static chinaImpl getInstance() {
        if (instance == null) {
            instance = new chinaImpl();
        }
        return instance;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        sdk.setActivityCallback(activityCallback);
    }

    public void showToast(String text) {
        sdk.showToast(text);
    }

    public SDKParams getSDKParams() {
        return sdk.getSDKParams();
    }

    public String getOrderID() {
        return sdk.getOrderID();
    }

    public String getSDKUserID() {
        return sdk.getSDKUserID();
    }

    public String getUserID() {
        return sdk.getUserID();
    }

    public Bundle getMetaData() {
        return sdk.getMetaData();
    }

    /**
     * The token comes from chinaSDK.getUToken.
     */
    public SDKToken getSDKToken() {
        return sdk.getUToken();
    }

    public String getChannelInfo() {
        return sdk.getChannelInfo();
    }

    public void onResult(int resultCode, String message) {
        sdk.onResult(resultCode, message);
    }

    public void onExit() {
        sdk.onExit();
    }

    public void onInit() {
        sdk.onInit();
    }

    public void onLoginResult(String jsonResult) {
        sdk.onLoginResult(jsonResult);
    }

    public void onLogout() {
        sdk.onLogout();
    }

    public void onPayResult() {
        sdk.onPayResult();
    }

    public void onPayNotify(String jsonResult) {
        sdk.onPayNotify(jsonResult);
    }


}
