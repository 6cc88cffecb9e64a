/*
 * Runs the platform's lifecycle against its server and reports each outcome to the host's
 * ChannelListener, which lives in the shared PaymentSession. init stores the game settings and
 * device details, then a worker thread asks the server and either calls onInit or reports -1.
 * login asks for permissions and hands off to the login screens; onLogin marks the session as
 * logged in, which pay and logout require, and logout clears that mark. Every server call runs on
 * a new thread, and results produced there reach the listener through runOnMainThread, so the
 * listener is not called on those workers.
 */
package com.sdk.inner.platform;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bggame.sdk.permission.BGGamePermission;
import com.sdk.ChannelListener;
import com.sdk.inner.base.DeviceInfo;
import com.sdk.inner.base.ExtraData;
import com.sdk.inner.base.LoginResult;
import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.log.Logger;
import com.sdk.inner.request.RequestResult;
import com.sdk.inner.service.ApiService;
import com.sdk.inner.service.OrderService;
import com.sdk.inner.ui.UiState;
import com.sdk.inner.ui.floatmenu.FloatMenuConnector;
import com.sdk.inner.utils.AppUtils;
import com.sdk.inner.utils.SdkConfig;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The own platform's core: init, login, logout, pay and role data against the platform server,
 * the session, and the dispatch of results to the host's {@link ChannelListener} on the main
 * thread.
 */
public class PlatformHelper {

    /** Receives messages that {@link ExecuteRunnable} delivers. */
    public interface ResultCallback {
        /**
         * ExecuteRunnable delivers its text here.
         */
        void onResult(String message);
    }

    /**
     * Public and static, so anyone can set it; this class itself never reads or assigns it.
     */
    public static ResultCallback callback;

    private static final PlatformHelper instance = new PlatformHelper();

    /**
     * Set by init and setContext; login, pay, idVerification and the float menu all use whichever
     * context was stored last, and it stays null until one of those setters runs.
     */
    Context context;
    /**
     * There is one session for the process because this helper is a singleton, and init, login,
     * logout and pay all read and write it.
     */
    private final PaymentSession session = new PaymentSession();
    private final ApiService api = new ApiService();
    /**
     * Bound to the main looper at construction, so anything posted to it runs on the UI thread
     * whichever thread did the posting.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PlatformHelper getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The activity that the platform's dialogs open on (the pay screen's while it is up). */
    public void setContext(Context context) {
        this.context = context;
    }

    public PaymentSession getSession() {
        return session;
    }

    public ApiService getApi() {
        return api;
    }

    public DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance();
    }

    public void setListener(ChannelListener listener) {
        session.listener = listener;
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, so effects are visible before the call
        // returns. From any other thread, the runnable is queued and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Keeps the game's settings and the device, then asks the server; reports onInit or -1. */
    public void init(Context context, String gameId, String gameKey, String extra, String channelType) {
        // Stored first, so that the dialogs and permission requests opened later have a context.
        this.context = context;
        SdkConfig config = SdkConfig.getInstance();
        config.appId = gameId;
        config.appKey = gameKey;
        config.channel = channelType;
        // Starts as the channel type; login later overwrites it with the gameType the game passes.
        session.gameType = channelType;
        session.uuid = AppUtils.getUuid(context);
        DeviceInfo device = getDeviceInfo();
        device.deviceCode = AppUtils.getDeviceId();
        device.setModel(Build.MODEL);
        device.setManufacturer(Build.MANUFACTURER);
        device.setOsVersion(Build.VERSION.RELEASE);
        UiState.init(context);
        // The server request blocks, so it runs on a fresh thread; init returns at once, and the
        // outcome arrives only through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = api.init();
                // Any code other than 1 counts as failure and goes out as onResult(-1, msg); this
                // includes a missing code, which optInt reads as 0.
                if (result.state.optInt("code") != 1) {
                    onResult(-1, result.state.optString("msg"));
                    return;
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (session.listener != null) {
                            session.listener.onInit();
                        }
                    }
                });
            }
        }).start();
    }

    /** Asks for storage where Android still grants it, then opens the login screens. */
    public void login(String gameType) {
        session.gameType = gameType;
        // WRITE_EXTERNAL_STORAGE is requested only below Android R; from R on the array is empty,
        // so the request carries no permissions.
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                ? new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[0];
        BGGamePermission.with(context).permission(permissions)
                .request(new PermissionResultHandler(this, context, "", "", gameType));
    }

    void login(Context context, String account, String password, String token) {
        // Only the context, account and password reach the init dialog, which replaces any dialog
        // already open.
        ControlUI.getInstance().showInit(context, account, password);
    }

    /** Ends the login and reports onLogout; -4 when nobody is logged in. */
    public void logout() {
        // The float menu is released only when a login is active, and it is released before the
        // listener hears onLogout.
        if (!session.isLogin) {
            notifyResult(-4, "当前未登录");
            return;
        }
        ControlUI.getInstance().releaseFloatMenu();
        dispatchLogout(session.listener);
    }

    /** Tells {@code listener} that the current login ended, once. */
    public void dispatchLogout(final ChannelListener listener) {
        // This guard makes repeat calls harmless: only the first call after a login clears the
        // state and notifies. For example, logout followed by dispatchLogout fires onLogout once.
        if (!session.isLogin) {
            return;
        }
        // The state is cleared on the calling thread before the callback is queued, so a pay made
        // in between already fails with -3.
        session.isLogin = false;
        session.loginResult = null;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    public void onLogin(final LoginResult result) {
        // isLogin is set before the listener is told, so pay and logout already work from inside
        // onLoginResult.
        session.isLogin = true;
        ControlUI.getInstance().showFloatMenu(context);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (session.listener != null) {
                    session.listener.onLoginResult(result);
                }
            }
        });
    }

    /**
     * Creates the order for the game's purchase, then opens the pay screen with the channels
     * the server offers; -3 when not logged in or the order is refused.
     */
    public void pay(String price, String serverName, String serverId, String roleName, String roleId,
                    String roleLevel, String goodsName, int productId, String cpOrderId, String extension,
                    String channel) {
        // Without a login, the order is never requested and -3 is reported through onPayFail.
        if (!session.isLogin) {
            onPayFail(-3, "请先登录");
            return;
        }
        final PaymentSession.PayParams params = new PaymentSession.PayParams();
        params.price = price;
        params.serverName = serverName;
        params.serverId = serverId;
        params.roleName = roleName;
        params.roleId = roleId;
        params.roleLevel = roleLevel;
        params.goodsName = goodsName;
        params.productId = productId;
        params.cpOrderId = cpOrderId;
        params.extension = extension;
        params.channel = channel;
        params.userName = session.loginResult.getUsername();
        // Stored in the session before the request goes out, and the same object later receives
        // orderId, so anyone holding session.payParams sees the order id once the server answers.
        session.payParams = params;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult result = new OrderService().createOrder(params);
                // Only code 1 means the order was created; anything else, including a missing code
                // read as 0, reports -3 with the server's msg.
                if (result.state.optInt("code") != 1) {
                    onPayFail(-3, result.state.optString("msg"));
                    return;
                }
                params.orderId = result.data.optString("orderId");
                final ArrayList<String> channels = new ArrayList<>();
                JSONArray list = result.data.optJSONArray("payChannels");
                // A missing payChannels array leaves the list empty and the pay screen still
                // opens; an array of two names gives two channels.
                for (int i = 0; list != null && i < list.length(); i++) {
                    channels.add(list.optString(i));
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // context is read when this runs, so the pay screen opens on whatever
                        // setContext stored last.
                        ControlUI.getInstance().showPay(context, channels);
                    }
                });
            }
        }).start();
    }

    public void onPaySuccess(final String orderId) {
        // The waiting flag is cleared on the calling thread, and only then is the order id handed
        // to onPayResult on the main thread.
        session.waitingWechatResult = false;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (session.listener != null) {
                    session.listener.onPayResult(orderId);
                }
            }
        });
    }

    public void onPayFail(int code, String message) {
        // Failures clear the same waiting flag as success, then share onResult's path to the
        // listener.
        session.waitingWechatResult = false;
        onResult(code, message);
    }

    /** Sends the role data; entering the game is confirmed with onEnterGameResult. */
    public void submitExtraData(final String actionId, String serverId, String serverName, String roleId,
                                String roleName, String roleBalance, String roleVip, String roleLevel,
                                String roleRank) {
        // Without a login result, the user name goes out empty, so role data can still be
        // submitted.
        String userName = session.loginResult == null ? "" : session.loginResult.getUsername();
        final ExtraData data = new ExtraData(session.uuid, actionId, userName, serverId, serverName,
                roleId, roleName, roleLevel, roleVip, roleBalance, roleRank);
        data.setChannel(SdkConfig.getInstance().channel);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult result = api.submitExtraData(data);
                Logger.debug("submitExtraData:" + result);
                // Only a successful ENTER_GAME action triggers onEnterGameResult; other actions
                // and failed requests are only logged.
                if (result.state.optInt("code") == 1 && ExtraData.TYPE_ENTER_GAME.equals(actionId)
                        && session.listener != null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            session.listener.onEnterGameResult();
                        }
                    });
                }
            }
        }).start();
    }

    /** Shows the real-name screen, whose button opens the verification page. */
    public void idVerification() {
        ControlUI.getInstance().showIdVerification(context);
        // Unlike the other callbacks, onIDVerification runs on the calling thread right away,
        // while the dialog itself may still be queued.
        if (session.listener != null) {
            session.listener.onIDVerification();
        }
    }

    public void onResult(final int code, final String message) {
        // This is the shared error path for init, pay and notifyResult: the code and message reach
        // the listener's onResult on the main thread, and they are dropped when no listener is
        // set.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (session.listener != null) {
                    session.listener.onResult(code, message);
                }
            }
        });
    }

    public void notifyResult(int code, String message) {
        // Identical to onResult.
        onResult(code, message);
    }

    public void showToast(String message) {
        runOnMainThread(new ToastRunnable(this, message));
    }

    public void showFloatAccount() {
        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.USER);
    }

    public void showFloatMessage() {
        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.NEWS);
    }

    public void showFloatHelp() {
        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.SERVICE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request and result codes; nothing else is done with the activity result.
        Logger.debug("onActivityResult:" + requestCode + "," + resultCode);
    }

    public void onActivityResume() {
        // The float menu reappears on resume only while logged in, but it is hidden on every
        // pause.
        if (session.isLogin) {
            FloatMenuConnector.getInstance().showMenu();
        }
    }

    public void onActivityPause() {
        FloatMenuConnector.getInstance().hideMenu();
    }

    public void onActivityDestroy() {
        // Dialogs are closed before the float menu is released, and both go through ControlUI.
        ControlUI.getInstance().closeDialogs();
        ControlUI.getInstance().releaseFloatMenu();
    }
}
