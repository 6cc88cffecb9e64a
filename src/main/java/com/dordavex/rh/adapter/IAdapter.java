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
     * Status codes passed to loginResult.
     */
    final static int LOGIN_SUCCESS = 1;
    final static int LOGIN_FAILD = 0;

    /**
     * 初始化参数
     *
     * @param paramMap
     */
    HashMap<String, Object> getInitMap(HashMap<String, Object> paramMap);

    /**
     * 登录参数
     * @param paramMap
     */
    HashMap<String, Object> getLoginMap(HashMap<String, Object> paramMap);

    /**
     * 支付参数
     * @param paramMap
     */
    HashMap<String, Object> getPayMap(HashMap<String, Object> paramMap);

    /**
     * 登录返回值
     */
    boolean loginResult(int status, String userid, JSONObject paramJSONObject);

    /**
     * 角色信息 用于渠道显示用
     *
     * @param info
     */
    void setGameRoleInfo(Activity activity, GameRoleInfo info);

    /**
     * Returns the role last given to setGameRoleInfo, or null if none was set.
     */
    GameRoleInfo getGameRoleInfo();

    // activity 的函数
    boolean startWelcomanie(Activity activity);

    void onApplicationInit(Context context);

    void applicationDestroy(Context context);

    void onCreate(Activity paramActivity);

    void onRestart(Activity paramActivity);

    void onResume(Activity paramActivity);

    void onPause(Activity paramActivity);

    void onStop(Activity paramActivity);

    void onNewIntent(Intent paramIntent);

    void onDestroy(Activity paramActivity);

    void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);

    void onStart(Activity paramActivity);

    /**
     * 初始化
     *
     * @param paramContext
     * @param paramString
     */
    void init(Activity paramContext, String paramString, JSONObject gameConfig, HashMap<String, Object> initParam, InitListener listener);


    /**
     * 登陆
     *
     * @param paramContext
     */
    void login(Activity paramContext, ApiListenerInfo info);


    /**
     * 支付
     *
     * @param paramContext
     */
    void pay(Activity paramContext, JSONObject gameConfig, SjyxPaymentInfo info, GameRoleInfo role, ApiListenerInfo listener);

    /**
     * 切换帐号
     *
     * @param paramContext
     */
    void switchUser(Activity paramContext, String tokey);

    /**
     * Registers the callback invoked when the channel reports a user logout.
     */
    void setLogoutLisenter(UserApiListenerInfo paramInterface);

    /**
     * 退出
     *
     * @param paramContext
     * @return
     */
    boolean exit(Activity paramContext, ExitListener listener);


}
