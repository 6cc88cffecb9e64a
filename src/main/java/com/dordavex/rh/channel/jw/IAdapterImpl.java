/*
 * Bridges the game-facing adapter interface to the channel SDK reached through SjyxSDK. init
 * parses appid, appkey and agent from the parameter map into fields that login later copies into
 * the SDK's LoginInfo, so init must run first or login sends 0 and empty strings. Most lifecycle
 * hooks forward to the SDK singleton and swallow failures, while login, pay, logout and exit wrap
 * the game's listener in an SDK listener that converts or passes on the result. The last login
 * listener and the logout listener are kept in fields so switchUser and SDK-driven logout can
 * reach them later.
 */
package com.dordavex.rh.channel.jw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.user.LoginInfo;
import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.entity.GameRoleInfo;
import com.pelmetor.common.LoginMessageInfo;
import com.dordavex7.common.ApiListenerInfo;
import com.dordavex7.common.ExitListener;
import com.dordavex7.common.InitListener;
import com.dordavex7.common.UserApiListenerInfo;
import com.dordavex7.pay.SjyxPaymentInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class IAdapterImpl implements IAdapter {
    /**
     * Channel parameters set by init and read by login; before init they stay 0 and empty.
     */
    int appid = 0;
    String appkey = "";
    String agent = "";
    /**
     * Role info held only for setGameRoleInfo and getGameRoleInfo.
     */
    GameRoleInfo info;
    /**
     * Read when the SDK reports a logout, not when the SDK listener is created, so the latest
     * value set is the one notified.
     */
    UserApiListenerInfo rhLogoutLisenter;

    /**
     * Listener of the most recent login call, reused by switchUser.
     */
    private ApiListenerInfo rhLoginListener;

    /**
     * All three map hooks return the caller's own map unchanged, so any later change to it is
     * visible through the returned reference.
     */
    @Override
    public HashMap<String, Object> getInitMap(HashMap<String, Object> params) {

        return params;
    }

    @Override
    public HashMap<String, Object> getLoginMap(HashMap<String, Object> params) {
        return params;
    }

    @Override
    public HashMap<String, Object> getPayMap(HashMap<String, Object> params) {
        return params;
    }

    @Override
    public boolean loginResult(int status, String userid, JSONObject data) {

        return false;
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo info) {
        this.info = info;
    }

    @Override
    public GameRoleInfo getGameRoleInfo() {
        return info;
    }

    @Override
    public boolean startWelcomanie(Activity activity) {

        return true;
    }

    @Override
    public void onApplicationInit(Context context) {
        // Catching NoClassDefFoundError as well as Exception keeps a missing or unloadable SDK
        // class from escaping the callback; both are only printed. The same pattern repeats in the
        // lifecycle methods below.
        try {
            SjyxSDK.applicationInit(context);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applicationDestroy(Context context) {
    }

    @Override
    public void onCreate(Activity activity) {
        try {
            SjyxSDK.getInstance().onCreate(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRestart(Activity activity) {
        try {
            SjyxSDK.getInstance().onRestart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume(Activity activity) {
        try {
            SjyxSDK.getInstance().onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause(Activity activity) {
        try {
            SjyxSDK.getInstance().onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop(Activity activity) {
        try {
            SjyxSDK.getInstance().onstop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            SjyxSDK.getInstance().onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            SjyxSDK.getInstance().onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        try {
            SjyxSDK.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void init(Activity context, String platform, JSONObject gameConfig, HashMap<String, Object> initParam, final InitListener listener) {
        Log.i("blend", "channel.sj init start ");

        // appid must be a numeric String: a missing or non-numeric value throws
        // NumberFormatException, and a non-String value throws ClassCastException.
        appid = Integer.valueOf((String) initParam.get("appid"));
        // String.valueOf turns a missing entry into the text "null" rather than failing.
        appkey = (String.valueOf(initParam.get("appkey")));
        agent = (String.valueOf(initParam.get("agent")));
        SjyxSDK.getInstance().initInterface(context, appid, appkey, agent, true, new com.pelmetor.common.InitListener() {
            @Override
            public void Success(String s) {
                // The game listener may be null; the SDK result is then dropped.
                if (listener != null)
                    listener.Success(s);

            }

            @Override
            public void fail(String s) {
                Log.i("blend", "channel.sj init fail " + s);
                if (listener != null)
                    listener.fail(s);
            }
        });
    }

    @Override
    public void login(final Activity activity, final ApiListenerInfo listener) {

        rhLoginListener = listener;
        LoginInfo info = new LoginInfo();
        info.setAppid(appid);
        info.setAppkey(appkey);
        info.setAgent(agent);
        SjyxSDK.getInstance().login(activity, info, new com.pelmetor.common.ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                // The base callback runs before the result is converted.
                super.onSuccess(o);
                // The SDK result must be a LoginMessageInfo, otherwise the cast throws
                // ClassCastException.
                LoginMessageInfo info = (LoginMessageInfo) o;
                RHUserInfo userInfo = new RHUserInfo();
                userInfo.setMessage(info.getMessage());
                // Marked successful unconditionally, because this path runs only on the SDK's
                // success callback.
                userInfo.setResult(true);
                userInfo.setToken(info.getToken());
                userInfo.setUid(info.getUid());
                userInfo.setTimestamp(info.getTimestamp());
                userInfo.setSign(info.getSign());
                userInfo.setUserName(info.getUserName());
                userInfo.setVerifySign(info.getVerifySign());
                if (listener != null)
                    listener.onSuccess(userInfo);
            }
        });

    }

    @Override
    public void pay(final Activity activity, JSONObject gameConfig, SjyxPaymentInfo info, GameRoleInfo role, final ApiListenerInfo listener) {
        // Field-by-field copy from the game-side payment info into the SDK's class of the same
        // simple name, written fully qualified to avoid the clash with the import.
        com.pelmetor.pay.SjyxPaymentInfo paymentInfo = new com.pelmetor.pay.SjyxPaymentInfo();

        paymentInfo.setAppId(info.getAppId());
        paymentInfo.setAppKey(info.getAppKey());
        paymentInfo.setAgent(info.getAgent());
        paymentInfo.setServerId(info.getServerId());
        paymentInfo.setRolename(info.getRolename());

        paymentInfo.setLevel(info.getLevel());
        paymentInfo.setRoleid(info.getRoleid());
        paymentInfo.setGameuid(info.getGameuid());
        paymentInfo.setProductname(info.getProductname());

        paymentInfo.setGameMoney(info.getGameMoney());
        paymentInfo.setAmount(info.getAmount());
        paymentInfo.setBillNo(info.getBillNo());
        paymentInfo.setExtraInfo(info.getExtraInfo());

        paymentInfo.setUid(info.getUid());

        paymentInfo.setProductId(info.getProductId());
        SjyxSDK.getInstance().payment(activity, paymentInfo, new com.pelmetor.common.ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Only success is forwarded, passing the SDK's result object through unconverted.
                if (listener != null)
                    listener.onSuccess(o);
            }
        });
    }

    @Override
    public void switchUser(Activity activity, String userid) {
        Log.i("blend", "switchUser ");
        // userid is not used; login simply reruns with the listener saved by the last login, so if
        // login was never called that listener is null and a successful result is dropped by the
        // null check.
        login(activity, rhLoginListener);
    }

    @Override
    public void setLogoutLisenter(final UserApiListenerInfo listener) {
        rhLogoutLisenter = listener;
        // Each call registers a new SDK user listener that reads rhLogoutLisenter at logout time.
        SjyxSDK.getInstance().setUserListener(new com.pelmetor.common.UserApiListenerInfo() {
            @Override
            public void onLogout(Object o) {
                super.onLogout(o);
                Log.i("blend", "sj channel onLogout");
                if (rhLogoutLisenter != null)
                    rhLogoutLisenter.onLogout(o);
            }
        });
    }


    @Override
    public boolean exit(Activity activity, final ExitListener listener) {

        SjyxSDK.getInstance().exit(activity, new com.pelmetor.common.ExitListener() {
            @Override
            public void ExitSuccess(String s) {
                if (listener != null)
                    listener.ExitSuccess(s);
            }

            @Override
            public void fail(String s) {
                if (listener != null)
                    listener.fail(s);
            }
        });
        // Returns true regardless of the exit outcome, which is delivered later through the
        // listener.
        return true;
    }


}
