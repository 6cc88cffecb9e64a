/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): only the members the YSDK
 * channel calls. Login answers through the user listener as the real SDK does (a QQ or WeChat
 * account of this device, with an access token the SDK server stand-in can check); a launch
 * intent carrying a wake-up flag is reported through OnWakeupNotify; recharge answers unpaid
 * unless a test's own call sets it paid.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.security.MessageDigest;

public class YSDKApi {

    /** Extras of a launch intent from QQ or WeChat. */
    public static final String EXTRA_WAKEUP_FLAG = "ysdk_wakeup_flag";
    public static final String EXTRA_WAKEUP_PLATFORM = "ysdk_wakeup_platform";

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static int loginPlatform = 0;
    private static int wakeupPlatform = 0;
    private static boolean rechargePaid = false;
    /** The last lifecycle event handed to the SDK. */
    public static String lastLifecycle = "";

    /** A test's own call: the next recharges are paid (true) or not. */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    /** Logs in with the account of {@code platform} on this device. */
    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val;
        ret.open_id = md5("openid:" + platform.name()).substring(0, 16).toUpperCase();
        ret.pf = platform == ePlatform.WX ? "wechat_wx" : "desktop_m_qq";
        ret.pf_key = md5(ret.pf + ret.open_id);
        ret.accessToken = md5(ret.open_id);
        ret.payToken = md5("pay:" + ret.open_id);
        loginPlatform = platform.val;
        main.post(new Runnable() {
            @Override
            public void run() {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    /** The platform of the login in force (0 when none). */
    public static int getLoginRecord(UserLoginRet ret) {
        // This stub leaves the ret argument untouched, unlike YSDK, which fills it with the stored
        // login's open id and tokens.
        return loginPlatform;
    }

    public static void logout() {
        loginPlatform = 0;
    }

    /** Reports a wake-up when the intent was sent by QQ or WeChat. */
    public static void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_WAKEUP_FLAG)) {
            return;
        }
        final WakeupRet ret = new WakeupRet();
        ret.flag = intent.getIntExtra(EXTRA_WAKEUP_FLAG, 0);
        ret.platform = intent.getIntExtra(EXTRA_WAKEUP_PLATFORM, ePlatform.QQ.val);
        wakeupPlatform = ret.platform;
        main.post(new Runnable() {
            @Override
            public void run() {
                userListener.OnWakeupNotify(ret);
            }
        });
    }

    /** Keeps the local account (false) or logs in the one that launched the game (true). */
    public static boolean switchUser(boolean useLaunchUser) {
        if (wakeupPlatform == 0) {
            return false;
        }
        if (useLaunchUser) {
            login(wakeupPlatform == ePlatform.WX.val ? ePlatform.WX : ePlatform.QQ);
        }
        wakeupPlatform = 0;
        return true;
    }

    /** Answers through {@code listener}: paid only when a test set it; 3100 without a login. */
    public static void recharge(String zoneId, String amount, boolean isCanChange, byte[] appResData,
                                String ysdkExt, final PayListener listener) {
        final PayRet ret = new PayRet();
        if (loginPlatform == 0) {
            ret.ret = 1;
            ret.flag = 3100;
        } else {
            ret.payState = rechargePaid ? 0 : 2;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void onCreate(Activity activity) {
        lastLifecycle = "onCreate";
    }

    public static void onResume(Activity activity) {
        lastLifecycle = "onResume";
    }

    public static void onPause(Activity activity) {
        lastLifecycle = "onPause";
    }

    public static void onStop(Activity activity) {
        lastLifecycle = "onStop";
    }

    public static void onRestart(Activity activity) {
        lastLifecycle = "onRestart";
    }

    public static void onDestroy(Activity activity) {
        lastLifecycle = "onDestroy";
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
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
