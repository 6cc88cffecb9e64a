/*
 * Coordinates the payment SDK as one shared instance that keeps the host Activity, a session
 * object, a main-thread Handler and the result listener. init stores the Activity, then reInit
 * loads app info and hands setup to ControlUI until markInitialized has been called. pay fills the
 * session's login and order data from its arguments and submits the order. The on... callbacks
 * log, then all but onInitSuccess show a toast on the UI thread, and each one then forwards the
 * event to the listeners. logout and the float-menu methods depend on the session token being
 * non-empty.
 */
package com.belnotec.sdk.pay.inner.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belnotec.sdk.pay.inner.log.Logger;
import com.belnotec.sdk.pay.inner.base.LoginInfo;
import com.belnotec.sdk.pay.inner.base.OrderInfo;
import com.belnotec.sdk.pay.inner.base.SdkSession;
import com.belnotec.sdk.pay.inner.service.PayServiceAdapter;
import com.belnotec.sdk.pay.inner.ui.DisplayState;
import com.belnotec.sdk.pay.inner.utils.AppUtils;
import com.belnotec.sdk.pay.inner.utils.order.ChargeLauncher;
import com.belnotec.sdk.pay.inner.utils.order.OrderSubmitter;
import com.sdk.inner.ui.floatmenu.FloatMenuConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformManager {

    private static PayServiceAdapter service;
    private Activity activity;
    private SdkSession userData;
    private Handler handler;
    private List<PayListener2> listeners;

    private boolean initialized = false;
    private String packageName;

    private PlatformManager() {
        userData = new SdkSession();
        handler = new Handler(Looper.getMainLooper());
        // Capacity 1 matches addListener, which never stores more than one listener.
        listeners = new ArrayList<>(1);
        service = new PayServiceAdapter();
    }

    //单例
    private static PlatformManager instance;
    private static Object lock = new Object();

    public static PlatformManager getInstance() {
        // The lock makes concurrent first calls create a single instance.
        synchronized (lock) {
            if (instance == null)
                instance = new PlatformManager();
        }
        return instance;
    }

    public void onResult(int responseCode, String msg) {
        Logger.error("onResult:" + msg);
        // A null or empty message becomes "错误" before it is shown and passed on.
        if (TextUtils.isEmpty(msg))
            msg = "错误";
        showToast(msg);
        for (PayListener2 l : listeners)
            l.onResult(responseCode, msg);
    }


    public void init(Context context, String jxAppId, String zzAppId) {
        // The context must be an Activity, or this cast throws ClassCastException. It is stored
        // first because reInit reads activity.
        activity = (Activity) context;
        packageName = activity.getPackageName();

        //TODO 该处有必要在onCreate的时候初始化吗?
        new AppUtils().init();
        DisplayState.initScreenMetrics(activity);
        reInit(context, jxAppId, zzAppId);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void payWithOrder(OrderInfo order) {
        ChargeLauncher launcher = new ChargeLauncher();
        launcher.launch(order);
    }

    public void addListener(PayListener2 l) {
        // A listener is added only while the list is empty. For example, after A is added, adding
        // B leaves only A.
        if (listeners != null && listeners.size() == 0 && l != null)
            listeners.add(l);
    }

    public void runOnUiThread(Runnable r) {
        // The handler is always created in the constructor, so the Activity fallback is reached
        // only if handler is null.
        if (handler != null)
            handler.post(r);
        else if (activity != null)
            activity.runOnUiThread(r);
    }

    public void onPaySuccess(String orderID) {
        Logger.error("pay success. orderId:" + orderID);
        showToast("充值成功");
        for (PayListener2 l : listeners)
            l.onPaySuccess(orderID);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pay(String order_sn, String product_id, String body, String remark,
                    String serverId, String roleId, String roleName,
                    int money, String notify_url, String attach, String objId) {
        String userName = "";
        try {
            // attach must be a JSON string. For {"userName":"abc"}, userName becomes "abc";
            // invalid JSON is caught and leaves it "".
            userName = new JSONObject(attach).optString("userName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //先把登录信息填充上
        userData.loginInfo = new LoginInfo();
        // Each pay call replaces the session's login and order data.
        userData.loginInfo.setU(userName);
        //通过param构造好order
        userData.orderInfo = new OrderInfo("", userName, order_sn,
                product_id, body, remark, serverId, roleId, roleName,
                money, notify_url, attach, objId);

        OrderSubmitter submitter = new OrderSubmitter();
        submitter.submit(userData.orderInfo);
    }

    public void reInit(Context context, String jxAppId, String zzAppId) {
        // App info is refreshed on every call, while ControlUI.init runs only until
        // markInitialized is called.
        userData.appInfo = AppUtils.getAppInfo(activity);
        if (!isInitialized()) {
            Logger.error("reInit...");
            ControlUI.getInstance().init(userData, context, jxAppId, zzAppId);
        }
    }

    public void showToast(String msg) {
        // Before init, activity is null and the toast is skipped. Otherwise it is posted to the
        // main thread, because Toast needs a Looper thread.
        if (activity != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public boolean isInitialized() {
        if (userData == null)
            return false;
        return initialized;
    }

    public void markInitialized() {
        this.initialized = true;
    }

    public boolean isLoggedIn() {
        // A null or empty token counts as logged out.
        return !TextUtils.isEmpty(userData.token);
    }

    public void logout() {
        if (!isLoggedIn()) {
            // Reports code -4 ("尚未登陆") through onResult, which both toasts and notifies the
            // listener.
            onResult(-4, "尚未登陆");
        } else {
            userData.token = null;
            onLogoutSuccess();
        }
    }

    public SdkSession getUserData() {
        // The login info is created on demand, so callers never see it null.
        if (userData.loginInfo == null)
            userData.loginInfo = new LoginInfo();
        return userData;
    }

    public Context getContext() {
        // Returns null until init has run; LogConfig reads the context through this method.
        return activity;
    }

    public void onInitSuccess() {
        Logger.error("init success.");
        for (PayListener2 l : listeners)
            l.onInit();
    }

    public void onLogoutSuccess(){
        Logger.error("logout success.");
        showToast("注销成功");
        // The float menu is released before the listener is told about the logout.
        FloatMenuConnector.getInstance().release();
        for (PayListener2 l : listeners) {
            l.onLogout();
        }
    }

    public void onIdVerifiedSuccess() {
        Logger.error("IDVerification success.");
        showToast("实名认证成功");
        for (PayListener2 l : listeners) {
            l.onIdVerified();
        }
    }

    public void showFloatMenuIfLoggedIn(){
        // The menu is connected only while a session token is present.
        if (isLoggedIn()) {
            FloatMenuConnector.getInstance().connect(activity);
        }
    }

    public void hideFloatMenu() {
        FloatMenuConnector.getInstance().hideMenu();
    }
}
