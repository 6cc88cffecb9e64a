/*
 * Lazily created singleton that game code calls for SDK work. Each method forwards its arguments
 * unchanged to one BelnoTecFacade, fetched once in the private constructor, and returns the
 * facade's result where there is one. The sdkon methods mirror Activity lifecycle callbacks and
 * pass each event straight to the facade. Results reach the game through the listener that
 * setSdkListener hands to the facade.
 */
package com.belnotec.bggameSdk;

import android.app.Activity;
import android.content.Intent;

import com.belnotec.bggameSdk.bggame.facade.BelnoTecFacade;
import com.belnotec.bggameSdk.bggame.param.OrderParams;
import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.ShareParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;

/**
 * SDK接口类
 */
public class BelnoTecSDK {

    private static BelnoTecSDK instance = null;
    private BelnoTecFacade sdk;

    /**
     * The facade is looked up only here, so every call on this instance goes through the same
     * facade object.
     */
    private BelnoTecSDK() {
        sdk = BelnoTecFacade.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BelnoTecSDK getInstance() {
        if (instance == null) {
            instance = new BelnoTecSDK();
        }
        return instance;
    }

    /**
     * Only asks the facade to release its UI; no exit method of the facade is called here.
     */
    public void sdkExit() {
        sdk.releaseUi();
    }

    /**
     * SDK初始化
     */
    public void sdkInit(Activity activity, Boolean isOritation, String appId, String appKey) {
        // isOritation is a boxed Boolean, so a null value is passed on to init as is.
        sdk.init(activity, isOritation, appId, appKey);
    }

    /**
     * 是否支持退出游戏
     *
     * @return true：支持 false：不支持
     */
    public boolean sdkIsSupportExit() {
        // Returns the facade's canExit answer as is, with no checks of its own.
        return sdk.canExit();
    }

    /**
     * SDK登录接口
     */
    public void sdkLogin() {
        sdk.login();
    }

    /**
     * SDK登录接口
     */
    public void sdkLogin(String which) {
        // which picks the login variant and is passed on unchanged to the facade's login(String).
        sdk.login(which);
    }

    /**
     * SDK注销接口
     */
    public void sdkLogout() {
        sdk.logout();
    }

    /**
     * sdk生成订单
     */
    public String sdkOrder(OrderParams params) {
        // Returns whatever string the facade's createOrder produces for these params.
        return sdk.createOrder(params);
    }

    /**
     * SDK支付接口
     */
    public void sdkPay(PayParams params, boolean isSkipOrder) {
        // isSkipOrder is passed through unchanged; any choice between skipping and creating an
        // order happens inside the facade.
        sdk.pay(params, isSkipOrder);
    }

    /**
     * 提交兑换码
     */
    public void sdkPostGiftCode(String code) {
        sdk.postGiftCode(code);
    }

    /**
     * 查询防沉迷
     */
    public void sdkQueryAntiAddiction() {
        sdk.queryAntiAddiction();
    }

    /**
     * 实名验证
     */
    public void sdkRealName() {
        sdk.verifyRealName();
    }

    /**
     * 在主线程中执行
     */
    public void sdkRunOnMainThread(Runnable runnable) {
        // Only forwards the runnable; any switch to the main thread is done by the facade.
        sdk.runOnMainThread(runnable);
    }

    /**
     * 分享
     */
    public void sdkShare(ShareParams params) {
        sdk.share(params);
    }

    /**
     * 用户数据上报
     */
    public void sdkSubmit(UserExtraData info) {
        sdk.submitExtraData(info);
    }

    /**
     * SDK帐号切换接口
     */
    public void sdkSwitch() {
        sdk.switchLogin();
    }

    /**
     * 
     * Activity的onActivityResult
     * 
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code, result code and Intent go to the facade unchanged, so it sees the same
        // values the Activity received.
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activity的onDestroy
     * 
     */
    public void sdkonDestroy() {
        sdk.onDestroy();
    }

    /**
     * Activity的onNewIntent
     * 
     * @param intent intent
     */
    public void sdkonNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    /**
     * Activity的onPause
     * 
     */
    public void sdkonPause() {
        sdk.onPause();
    }

    /**
     * 
     * Activity的onRestart
     */
    public void sdkonRestart() {
        sdk.onRestart();
    }

    /**
     * Activity的onResume
     * 
     */
    public void sdkonResume() {
        sdk.onResume();
    }

    /**
     * Activity的onStart
     * 
     */
    public void sdkonStart() {
        sdk.onStart();
    }

    /**
     * Activity的onStop
     * 
     */
    public void sdkonStop() {
        sdk.onStop();
    }

    /**
     * 设置监听
     */
    public void setSdkListener(BelnoTecListener listener) {
        // The listener is passed as is, so a null argument is forwarded too.
        sdk.setListener(listener);
    }
}
