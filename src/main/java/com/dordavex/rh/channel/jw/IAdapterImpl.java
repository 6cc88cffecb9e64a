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
    int appid = 0;
    String appkey = "";
    String agent = "";
    GameRoleInfo info;
    UserApiListenerInfo rhLogoutLisenter;

    private ApiListenerInfo rhLoginListener;

    @Override
    public HashMap<String, Object> getInitMap(HashMap<String, Object> paramMap) {

        return paramMap;
    }

    @Override
    public HashMap<String, Object> getLoginMap(HashMap<String, Object> paramMap) {
        return paramMap;
    }

    @Override
    public HashMap<String, Object> getPayMap(HashMap<String, Object> paramMap) {
        return paramMap;
    }

    @Override
    public boolean loginResult(int status, String userid, JSONObject paramJSONObject) {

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
    public boolean startWelcomanie(Activity paramActivity) {

        return true;
    }

    @Override
    public void onApplicationInit(Context activity) {
        // NoClassDefFoundError is caught as well so a build without the channel SDK classes does
        // not crash the app.
        try {
            SjyxSDK.applicationInit(activity);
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
    public void onCreate(Activity paramActivity) {
        try {
            SjyxSDK.getInstance().onCreate(paramActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRestart(Activity paramActivity) {
        try {
            SjyxSDK.getInstance().onRestart(paramActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume(Activity paramActivity) {
        try {
            SjyxSDK.getInstance().onResume(paramActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause(Activity paramActivity) {
        try {
            SjyxSDK.getInstance().onPause(paramActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop(Activity paramActivity) {
        try {
            // The SDK names this method onstop in lower case.
            SjyxSDK.getInstance().onstop(paramActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        try {
            SjyxSDK.getInstance().onNewIntent(paramIntent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy(Activity paramActivity) {
        try {
            SjyxSDK.getInstance().onDestroy(paramActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        try {
            SjyxSDK.getInstance().onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart(Activity paramActivity) {

    }

    @Override
    public void init(Activity context, String paramString, JSONObject gameConfig, HashMap<String, Object> initParam, final InitListener listener) {
        Log.i("blend", "channel.sj init start ");

        // appid must be a decimal string in initParam; a missing key or non-numeric value throws
        // before the SDK is called.
        appid = Integer.valueOf((String) initParam.get("appid"));
        // String.valueOf turns a missing appkey or agent into the text "null" rather than leaving
        // the field null.
        appkey = (String.valueOf(initParam.get("appkey")));
        agent = (String.valueOf(initParam.get("agent")));
        SjyxSDK.getInstance().initInterface(context, appid, appkey, agent, true, new com.pelmetor.common.InitListener() {
            @Override
            public void Success(String s) {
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
    public void login(final Activity paramContext, final ApiListenerInfo paramInterface) {

        // Kept so switchUser can rerun login with the same callback; until login is first called
        // it is null.
        rhLoginListener = paramInterface;
        LoginInfo info = new LoginInfo();
        info.setAppid(appid);
        info.setAppkey(appkey);
        info.setAgent(agent);
        SjyxSDK.getInstance().login(paramContext, info, new com.pelmetor.common.ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Assumes the SDK hands back a LoginMessageInfo; any other type makes this cast
                // throw.
                LoginMessageInfo info = (LoginMessageInfo) o;
                RHUserInfo rhinfo = new RHUserInfo();
                rhinfo.setMessage(info.getMessage());
                // Only the success path is overridden, so failed or cancelled logins never reach
                // the caller's listener.
                rhinfo.setResult(true);
                rhinfo.setToken(info.getToken());
                rhinfo.setUid(info.getUid());
                rhinfo.setTimestamp(info.getTimestamp());
                rhinfo.setSign(info.getSign());
                rhinfo.setUserName(info.getUserName());
                rhinfo.setVerifySign(info.getVerifySign());
                if (paramInterface != null)
                    paramInterface.onSuccess(rhinfo);
            }
        });

    }

    @Override
    public void pay(final Activity paramContext, JSONObject gameConfig, SjyxPaymentInfo info, GameRoleInfo role, final ApiListenerInfo listener) {
        com.pelmetor.pay.SjyxPaymentInfo ninfo = new com.pelmetor.pay.SjyxPaymentInfo();

        ninfo.setAppId(info.getAppId());
        ninfo.setAppKey(info.getAppKey());
        ninfo.setAgent(info.getAgent());
        ninfo.setServerId(info.getServerId());
        ninfo.setRolename(info.getRolename());

        ninfo.setLevel(info.getLevel());
        ninfo.setRoleid(info.getRoleid());
        ninfo.setGameuid(info.getGameuid());
        ninfo.setProductname(info.getProductname());

        ninfo.setGameMoney(info.getGameMoney());
        ninfo.setAmount(info.getAmount());
        ninfo.setBillNo(info.getBillNo());
        ninfo.setExtraInfo(info.getExtraInfo());

        ninfo.setUid(info.getUid());

        ninfo.setProductId(info.getProductId());
        // Only success is forwarded; other payment outcomes are left to the SDK's default
        // handling.
        SjyxSDK.getInstance().payment(paramContext, ninfo, new com.pelmetor.common.ApiListenerInfo() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (listener != null)
                    listener.onSuccess(o);
            }
        });
    }

    @Override
    public void switchUser(Activity paramContext, String userid) {
        Log.i("blend", "switchUser ");
        // Switching account is a fresh login; the userid argument is not used.
        login(paramContext, rhLoginListener);
    }

    @Override
    public void setLogoutLisenter(final UserApiListenerInfo paramInterface) {
        // Stored in a field so the SDK callback always forwards to the most recently set listener.
        rhLogoutLisenter = paramInterface;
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
    public boolean exit(Activity paramContext, final ExitListener listener) {

        SjyxSDK.getInstance().exit(paramContext, new com.pelmetor.common.ExitListener() {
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
        // Returns true at once: the channel SDK owns the exit flow and reports through the
        // listener.
        return true;
    }


}
