/*
 * Stand-in for the jw channel SDK (outside code, a sign-in and billing service that cannot be had
 * here): only the members IAdapterImpl calls. Init answers success; login answers the device's
 * channel account, signed with the app key (uid, token, timestamp, sign) as the RH server
 * checks it; payment answers nothing until a test's own call marks it paid; exit answers
 * success; the player's logout in the channel's UI (userLogout, a test's own call) reaches the
 * user listener.
 */
package com.pelmetor.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.ExitListener;
import com.pelmetor.common.InitListener;
import com.pelmetor.common.LoginMessageInfo;
import com.pelmetor.common.UserActionResult;
import com.pelmetor.common.UserApiListenerInfo;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.user.LoginInfo;

import java.security.MessageDigest;

public class SjyxSDK {

    private static final SjyxSDK instance = new SjyxSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private UserApiListenerInfo userListener;
    private String appKey = "";
    private String uid;
    private boolean paid = false;
    /** The last lifecycle event handed to the SDK. */
    public String lastLifecycle = "";

    public static SjyxSDK getInstance() {
        return instance;
    }

    public static void applicationInit(Context context) {
        instance.lastLifecycle = "applicationInit";
    }

    /** A test's own call: the next payments are paid (true) or not. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** A test's own call: the player logs out in the channel's account UI. */
    public void userLogout() {
        userListener.onLogout(new UserActionResult(UserActionResult.ACTION_LOGOUT, uid));
        uid = null;
    }

    public void initInterface(Context context, int appid, String appkey, String agent, boolean debug,
                              final InitListener listener) {
        this.appKey = appkey;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.Success("init success");
            }
        });
    }

    public void login(Activity activity, LoginInfo info, final ApiListenerInfo listener) {
        uid = md5("jw:" + info.getAppid() + ":" + activity.getPackageName()).substring(0, 10);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String token = md5(uid + timestamp);
        final LoginMessageInfo answer = new LoginMessageInfo(uid, "jw_" + uid, token, timestamp,
                md5(uid + token + timestamp + appKey));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(answer);
            }
        });
    }

    public void payment(Activity activity, final SjyxPaymentInfo info, final ApiListenerInfo listener) {
        if (!paid) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(info.getBillNo());
            }
        });
    }

    public void setUserListener(UserApiListenerInfo listener) {
        this.userListener = listener;
    }

    public void exit(Activity activity, final ExitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.ExitSuccess("exit");
            }
        });
    }

    public void onCreate(Activity activity) {
        lastLifecycle = "onCreate";
    }

    public void onRestart(Activity activity) {
        lastLifecycle = "onRestart";
    }

    public void onResume(Activity activity) {
        lastLifecycle = "onResume";
    }

    public void onPause(Activity activity) {
        lastLifecycle = "onPause";
    }

    public void onstop(Activity activity) {
        lastLifecycle = "onStop";
    }

    public void onNewIntent(Intent intent) {
        lastLifecycle = "onNewIntent";
    }

    public void onDestroy(Activity activity) {
        lastLifecycle = "onDestroy";
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastLifecycle = "onActivityResult";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
