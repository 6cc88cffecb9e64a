/*
 * Game-facing entry point: a lazily created singleton whose methods forward to chinaSDK, or to
 * ChannelRouter for canExit and releaseUi. init attaches the base context and stores the merge
 * channel name and single-login flag, then initialises chinaSDK with the activity and orientation
 * flag, then calls its onCreate. The lifecycle methods are meant to be called from the matching
 * Activity callbacks so chinaSDK can pass them on, for example to the activity callback that
 * channel code registers.
 */
package com.belnotec.bggameSdk.bggame.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belnotec.bggameSdk.BelnoTecListener;
import com.belnotec.bggameSdk.bggame.chinaSDK;
import com.belnotec.bggameSdk.bggame.d.ChannelRouter;
import com.belnotec.bggameSdk.bggame.param.OrderParams;
import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.ShareParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;

/**
 * 外观模式SDK接口类
 */
public class BelnoTecFacade {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static BelnoTecFacade instance;

    private BelnoTecFacade() {
    }

    public static BelnoTecFacade getInstance() {
        if (instance == null) {
            instance = new BelnoTecFacade();
        }

        return instance;
    }

    /**
     * 设置多合一的渠道参数
     *
     * @param activity            当前Activity句柄
     * @param mergeChannelName    多合一渠道名称
     * @param mergeSingleLogin    多合一单击登录
     */
    private void setupMerge(Context activity, String mergeChannelName, String mergeSingleLogin) {
        //初始化BaseContext
        chinaSDK.getInstance().onAppAttachBaseContext(activity);
        //设置多合一的渠道参数
        chinaSDK.getInstance().setMergeParams(mergeChannelName, mergeSingleLogin);

    }


    public void init(final Activity activity,
                      final Boolean isLandscape,
                      final String mergeChannelName,
                      final String mergeSingleLogin) {
        // Runs first, so the base context and merge parameters are already set when chinaSDK.init
        // starts.
        setupMerge(activity, mergeChannelName, mergeSingleLogin);
        chinaSDK.getInstance().init(activity, isLandscape);
        // onCreate is issued right after init, so a caller must not invoke it again separately.
        chinaSDK.getInstance().onCreate();
    }

    /**
     * Set this before init so callbacks fired during initialisation reach the game.
     */
    public void setListener(BelnoTecListener sDKEventReceiver) {
        chinaSDK.getInstance().setSDKListener(sDKEventReceiver);
    }

    public void share(ShareParams shareParams) {
        chinaSDK.getInstance().share(shareParams);

    }

    /**
     * 登录方法
     */
    public void login() {
        chinaSDK.getInstance().login();
    }

    /**
     * 多合一的登录方式
     *
     * @param channelId 渠道id
     */
    public void login(String channelId) {
        // Passes the channel ID to chinaSDK's overload instead of using the default login.
        chinaSDK.getInstance().login(channelId);
    }

    /**
     * 切换账号
     */
    public void switchLogin() {
        chinaSDK.getInstance().switchLogin();
    }

    /**
     * 注销方法
     */
    public void logout() {
        chinaSDK.getInstance().logout();
    }

    /**
     * 支付方法
     *
     * @param payParams    支付参数
     * @param isExchange   区分是兑换还是支付
     */
    public void pay(PayParams payParams,boolean isExchange) {
        // The isExchange flag is handed on unchanged; this class does not interpret it.
        chinaSDK.getInstance().pay(payParams, isExchange);
    }

    /**
     * 获取OrderID
     */
    public String createOrder(OrderParams orderParams){
        // Returns whatever order ID chinaSDK.order produces for the given parameters.
        return chinaSDK.getInstance().order(orderParams);
    }

    /**
     * 上报用户数据
     *
     * @param userExtraData
     */
    public void submitExtraData(UserExtraData userExtraData){
        chinaSDK.getInstance().submitExtraData(userExtraData);
    }

    // ------------------------生命周期接口------------------------------------

    /**
     * 提交上下文信息 -- onResume
     */
    public void onResume() {
        // chinaSDK holds the activity callback that channel code registers, such as
        // ChannelSdkImpl's, and this call feeds into it.
        chinaSDK.getInstance().onResume();
    }

    /**
     * 提交上下文信息 -- onPause
     */
    public void onPause() {
        chinaSDK.getInstance().onPause();
    }

    /**
     * 提交上下文信息 -- onStop
     */
    public void onStop() {
        chinaSDK.getInstance().onStop();
    }

    /**
     * 提交上下文信息 -- onDestroy
     */
    public void onDestroy() {
        chinaSDK.getInstance().onDestroy();
    }

    /**
     * 提交上下文信息 -- onStart
     */
    public void onStart() {
        chinaSDK.getInstance().onStart();
    }

    /**
     * 提交上下文信息 -- onRestart
     */
    public void onRestart() {
        chinaSDK.getInstance().onRestart();
    }

    /**
     * 提交上下文信息 -- onNewIntent
     */
    public void onNewIntent(final Intent intent) {
        chinaSDK.getInstance().onNewIntent(intent);
    }

    /**
     * 提交上下文信息 -- onActivityResult
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Result codes and data go to chinaSDK untouched. Channel code such as ChannelSdkImpl can
        // receive them through its registered activity callback.
        chinaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询渠道是否支持退出SDK的功能
     *
     * @return true支持退出SDK的功能 false不支持退出SDK的功能
     */
    public boolean canExit() {
        // Answers only by asking whether the routed channel supports the method name "exit"; no
        // exit is performed.
        return ChannelRouter.getInstance().isSupportMethod("exit");
    }

    /**
     * 释放渠道界面
     */
    public void releaseUi() {
        // Goes to ChannelRouter, not chinaSDK, like canExit.
        ChannelRouter.getInstance().releaseUi();
    }

    /**
     * 在主线程执行
     * @param runnable runnable
     */
    public void runOnMainThread(Runnable runnable){
        // The runnable is handed to chinaSDK, which decides how it reaches the main thread.
        chinaSDK.getInstance().runOnMainThread(runnable);
    }

    /**
     * 提交礼包码
     */
    public void postGiftCode(String giftCode){
        chinaSDK.getInstance().postGiftCode(giftCode);
    }

    /**
     * 实名认证
     */
    public void verifyRealName(){
        // Maps to chinaSDK.realName.
        chinaSDK.getInstance().realName();
    }

    /**
     * Forwards the anti-addiction query to chinaSDK with no arguments or return value.
     */
    public void queryAntiAddiction(){
        chinaSDK.getInstance().queryAntiAddiction();
    }


}
