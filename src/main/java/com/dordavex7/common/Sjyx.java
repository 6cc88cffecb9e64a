/*
 * Static facade the game calls. initInterfaceByJw fills SdkConfig, loads the channel adapter by
 * reflection and starts RH init; the core callback then inits the adapter. Login goes through the
 * adapter first, then the RH server checks its answer and the user is kept. Payment needs that
 * user, is ordered on the RH server, and only then is paid through the adapter with the last role
 * data. All state lives in static fields, so the most recent listener of each kind receives the
 * answers.
 */
package com.dordavex7.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordavex.rh.InitCallback;
import com.dordavex.rh.SdkBase;
import com.dordavex.rh.SdkConfig;
import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.bean.UserMessage;
import com.dordavex.rh.config.Constants;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.utils.LogUtils;
import com.dordavex.rh.utils.RHUtils;
import com.dordavex7.pay.SjyxPaymentInfo;
import com.dordavex7.user.LoginInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The RH core: init, login and payment go through the RH server ({@link SdkBase}) and the
 * channel's adapter, which {@link Constants#platform} names; the game hears the outcome through
 * its listeners.
 */
public class Sjyx {

    private static IAdapter adapter;
    private static SdkBase controller;
    private static Activity activity;
    private static JSONObject gameConfig = new JSONObject();
    private static InitListener initListener;
    private static ApiListenerInfo loginListener;
    private static ApiListenerInfo payListener;
    private static UserApiListenerInfo userListener;
    private static UserMessage user;
    private static GameRoleInfo role;

    /**
     * Bridges RH answers to the game's listeners; it reads the static listeners when an answer
     * arrives, so the call that started the request must have set them.
     */
    private static final InitCallback core = new InitCallback() {
        @Override
        public void onInitResult(Context context, int code, InitMessage message) {
            // The init JSON is kept even on failure; later payments hand it to the adapter.
            gameConfig = message.getInitJson();
            // Only 1012 continues; the adapter's own init then reports success or failure to the
            // same InitListener.
            if (code != 1012) {
                initListener.fail(message.getMessage());
                return;
            }
            SdkConfig config = SdkConfig.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid", String.valueOf(config.gameNo));
            params.put("appkey", config.appKey);
            params.put("agent", config.agent);
            // The adapter gets the platform name, the server's init JSON and a map it builds from
            // appid, appkey and agent.
            adapter.init(activity, Constants.platform, gameConfig, adapter.getInitMap(params), initListener);
        }

        @Override
        public void onLoginResult(Context context, int code, UserMessage message) {
            if (code != 3) {
                loginListener.onError(code, message.getMessage());
                return;
            }
            // The checked user kept here is what getLoginState and payment test.
            user = message;
            loginListener.onSuccess(message);
        }

        @Override
        public void onPayResult(Context context, int code, SjyxPaymentInfo payment, PayMessage message) {
            if (code != 5) {
                payListener.onError(code, message.getMessage());
                return;
            }
            // The RH order succeeded; the channel pays it with the last role set through
            // setExtData, which is null if that was never called.
            adapter.pay(activity, gameConfig, payment, role, payListener);
        }

        @Override
        public void onMessage(Context context, int type, String message) {
            if (type == 1) {
                initListener.fail(message);
            } else if (type == 2) {
                loginListener.onError(type, message);
            } else if (type == 3) {
                payListener.onError(type, message);
            } else {
                LogUtils.error(message);
            }
        }
    };

    /** The adapter of the channel {@link Constants#platform} names ("rh_jw" -> channel.jw). */
    private static IAdapter getAdapter() {
        if (adapter == null) {
            // replace removes every "rh_" in the name, not only a prefix; the class needs an
            // accessible no-argument constructor for newInstance.
            String name = "com.dordavex.rh.channel." + Constants.platform.replace("rh_", "") + ".IAdapterImpl";
            try {
                adapter = (IAdapter) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing or wrong adapter class fails loudly instead of leaving adapter null
                // for later calls.
                throw new IllegalStateException("channel adapter " + name, e);
            }
        }
        return adapter;
    }

    public static void initInterfaceByJw(Context context, int gameNo, String gameserial, String agent,
                                         Boolean debug, InitListener listener) {
        SdkConfig config = SdkConfig.getInstance();
        config.gameNo = gameNo;
        config.appKey = gameserial;
        config.agent = agent;
        config.debug = Boolean.TRUE.equals(debug);
        // The context must be an Activity, or the cast throws; this activity is the one the
        // adapter's init and payments use.
        activity = (Activity) context;
        initListener = listener;
        // The adapter is loaded before init starts, because the core callback uses the adapter
        // field directly.
        getAdapter();
        controller = SdkBase.create(core);
        controller.startInit(context);
    }

    public static void applicationInit(Context context) {
        getAdapter().onApplicationInit(context);
    }

    public static void applicationDestroy(Context context) {
        getAdapter().applicationDestroy(context);
    }

    public static String getAgent(Activity activity) {
        String agent = SdkConfig.getInstance().agent;
        // A null or empty configured agent falls back to the agent in the assets config file.
        return agent == null || agent.isEmpty() ? RHUtils.getAgent(activity) : agent;
    }

    public static String getVersion() {
        return Constants.VERSION;
    }

    /** 1 while a login checked by the RH server stands, else 0. */
    public static int getLoginState(Activity activity) {
        return user == null ? 0 : 1;
    }

    /** Logs in through the channel, then has the RH server check the channel's answer. */
    public static void login(final Activity activity, LoginInfo loginInfo, ApiListenerInfo listener) {
        loginListener = listener;
        // Without init there is no controller to check the channel's answer, so login fails with
        // -1 at once.
        if (controller == null) {
            listener.onError(-1, "未初始化");
            return;
        }
        adapter.login(activity, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object result) {
                // The channel's answer must be an RHUserInfo; the RH server checks it, and
                // onLoginResult reports to loginListener.
                controller.startLogin(activity, (RHUserInfo) result);
            }

            @Override
            public void onError(int code, String msg) {
                loginListener.onError(code, msg);
            }
        });
    }

    public static void logout(Activity activity, String userToken) {
        // Logout clears the checked user locally, so getLoginState returns 0 and payment is
        // refused until the next login.
        user = null;
    }

    /** Orders the payment on the RH server, then pays it through the channel. */
    public static void payment(Activity activity, SjyxPaymentInfo payInfo, ApiListenerInfo listener) {
        payListener = listener;
        if (user == null) {
            listener.onError(-1, "请先登录");
            return;
        }
        if (payInfo.getUid() == null || payInfo.getUid().isEmpty()) {
            // An order without a uid takes the logged-in user's uid.
            payInfo.setUid(user.getUid());
        }
        try {
            // payType is always 0 from here.
            controller.startPayment(activity, 0, payInfo);
        } catch (Exception e) {
            LogUtils.printException(e);
            // Any exception from building or encrypting the pay data reaches the game as -1;
            // network failures come back later through onPayResult instead.
            listener.onError(-1, "支付数据加密失败");
        }
    }

    public static void exit(Activity activity, ExitListener listener) {
        getAdapter().exit(activity, listener);
    }

    /** The game's role data: kept for the channel's payments and sent to the RH server. */
    public static void setExtData(Context context, String agent, String roleId, String roleName, String roleLevel,
                                  String balance, String roleCreateTime, String zoneId, String zoneName,
                                  String paymentLevel, String extendstr, long time, long curgrade) {
        role = new GameRoleInfo();
        role.agent = agent;
        role.roleId = roleId;
        role.roleName = roleName;
        role.roleLevel = roleLevel;
        role.balance = balance;
        role.roleCreateTime = roleCreateTime;
        role.zoneId = zoneId;
        role.zoneName = zoneName;
        role.paymentLevel = paymentLevel;
        role.extendstr = extendstr;
        role.time = time;
        role.curgrade = curgrade;
        // The adapter gets the given context when it is an Activity, otherwise the activity from
        // init.
        getAdapter().setGameRoleInfo(context instanceof Activity ? (Activity) context : activity, role);
        // Before init there is no controller, so the role is kept and passed to the adapter but
        // not sent.
        if (controller != null) {
            controller.submitRole(context, role);
        }
    }

    /** The game's account listener; a logout in the channel reaches it as onSuccess. */
    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
        // The adapter gets a wrapper instead of the game's listener, so a channel logout clears
        // the checked user before the game hears of it.
        getAdapter().setLogoutLisenter(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object result) {
                user = null;
                userListener.onSuccess(result);
            }
        });
    }

    public static void startWelcomanie(Activity activity) {
        getAdapter().startWelcomanie(activity);
    }

    /**
     * The lifecycle methods below only forward to the adapter, loading it first if init has not.
     */
    public static void onCreate(Activity activity) {
        getAdapter().onCreate(activity);
    }

    public static void onStart(Activity activity) {
        getAdapter().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        getAdapter().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        getAdapter().onResume(activity);
    }

    public static void onPause(Activity activity) {
        getAdapter().onPause(activity);
    }

    public static void onstop(Activity activity) {
        getAdapter().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        getAdapter().onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        getAdapter().onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getAdapter().onActivityResult(activity, requestCode, resultCode, data);
    }
}
