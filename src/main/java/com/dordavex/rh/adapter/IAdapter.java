/*
 * Declares what a channel adapter must provide: hooks that may rewrite the init, login and payment
 * parameter maps, storage for the current role info, Application and Activity lifecycle
 * forwarding, and the account operations init, login, pay, switchUser, logout listening and exit.
 * Outcomes of the account operations reach the caller through the listener objects passed in, not
 * through return values.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex7.common.ApiListenerInfo;
import com.dordavex7.common.ExitListener;
import com.dordavex7.common.InitListener;
import com.dordavex7.common.UserApiListenerInfo;
import com.dordavex7.pay.SjyxPaymentInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道适配
 */
public interface IAdapter {

    /**
     * Constant values 1 and 0; the interface itself does not use them.
     */
    final static int LOGIN_SUCCESS = 1;
    final static int LOGIN_FAILD = 0;

    /**
     * 初始化参数
     *
     * @param params
     */
    HashMap<String, Object> getInitMap(HashMap<String, Object> params);

    /**
     * 登录参数
     * @param params
     */
    HashMap<String, Object> getLoginMap(HashMap<String, Object> params);

    /**
     * 支付参数
     * @param params
     */
    HashMap<String, Object> getPayMap(HashMap<String, Object> params);

    /**
     * 登录返回值
     */
    boolean loginResult(int status, String userid, JSONObject data);

    /**
     * 角色信息 用于渠道显示用
     *
     * @param info
     */
    void setGameRoleInfo(Activity activity, GameRoleInfo info);

    GameRoleInfo getGameRoleInfo();

    // activity 的函数
    boolean startWelcomanie(Activity activity);

    void onApplicationInit(Context context);

    void applicationDestroy(Context context);

    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onNewIntent(Intent intent);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onStart(Activity activity);

    /**
     * 初始化
     *
     * @param activity
     * @param platform
     */
    void init(Activity activity, String platform, JSONObject gameConfig, HashMap<String, Object> initParam, InitListener listener);


    /**
     * 登陆
     *
     * @param activity
     */
    void login(Activity activity, ApiListenerInfo info);


    /**
     * 支付
     *
     * @param activity
     */
    void pay(Activity activity, JSONObject gameConfig, SjyxPaymentInfo info, GameRoleInfo role, ApiListenerInfo listener);

    /**
     * 切换帐号
     *
     * @param activity
     */
    void switchUser(Activity activity, String userid);

    void setLogoutLisenter(UserApiListenerInfo listener);

    /**
     * 退出
     *
     * @param activity
     * @return
     */
    boolean exit(Activity activity, ExitListener listener);


}
