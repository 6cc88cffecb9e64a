/*
 * Bridges the game's ISDK calls to the YSDK library and reports every outcome through the shared
 * chinaImpl object. init must run first: it parses channel info, stores the activity, registers
 * the lifecycle adapter and the user, crash and share listeners, then signals init either at once
 * or after a QQDownloader auth check. login shows a login dialog unless a successful result is
 * already cached; YSDK answers through mUserListener, whose result handleLogin turns into a JSON
 * payload for onLoginResult. pay only proceeds once isLogin is set, and mPayListener maps the
 * recharge result to chinaImpl callbacks using the stored order id.
 */
package com.belnotec.channel.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.belnotec.bggameSdk.bggame.ActivityCallbackAdapter;
import com.belnotec.bggameSdk.bggame.ISDK;
import com.belnotec.bggameSdk.bggame.chinaImpl;
import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.ShareParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.tencent.qqdownloader.pay.api.IQQDownloaderApi;
import com.tencent.qqdownloader.pay.api.QQDownloaderApiFactory;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login, dialog and order state that the listeners and public methods share, and keeps
 * the current activity in mActivity for dialogs, resources and lifecycle calls.
 */
public class YsdkSDK implements ISDK {
    /**
     * Replaced when a different activity arrives in init or onCreate(Activity); every YSDK
     * lifecycle call and dialog uses whatever this holds at that moment.
     */
    private Activity mActivity;
    /**
     * Read once from the init context's orientation; it only decides which login dialog class
     * login() builds.
     */
    private boolean isLandScape;
    /**
     * Last login result from YSDK, stored even when canLogin is false; login() reuses it when flag
     * and ret are both 0, and logout() clears it.
     */
    private UserLoginRet mLoginRet;
    /**
     * Built lazily by login() and reused; set to null when a duplicate activity is detected so the
     * next login builds it on the new activity.
     */
    private Dialog loginDialog;
    /**
     * Order id of the most recent pay call; a second pay before the first notify overwrites it,
     * and the notify then reports the newer id.
     */
    private String mOrderId;
    private int mPlatform;
    private static YsdkSDK instance;
    private chinaImpl sdkImpl;
    /**
     * Becomes true only after handleLogin reports a successful login; pay() requires it, login()
     * will not show the dialog while it is true, and logout() resets it.
     */
    private boolean isLogin = false;
    private boolean isInit = false;
    /**
     * Set by login() and never cleared here; until then handleLogin returns at once, so an early
     * YSDK login notification is cached in mLoginRet but not reported.
     */
    private boolean canLogin = false;

    /**
     * Lazily creates the shared instance on the first call; the constructor is public, so other
     * instances can still be made directly.
     */
    public static YsdkSDK getInstance() {
        if (instance == null) {
            instance = new YsdkSDK();
        }
        return instance;
    }

    public YsdkSDK() {
        // Every instance reports to the same chinaImpl singleton.
        this.sdkImpl = chinaImpl.getInstance();
    }

    @Override
    public void init(Context context) {
        // A channel-info failure is reported through onResult(-10, ...) but init keeps going.
        parseChannelInfo();
        LogUtil.e("ApplicationContext:" + context.getApplicationContext());
        LogUtil.e("initActivity:" + context);
        isLandScape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        //注册callback来回调生命周期函数；
        sdkImpl.setActivityCallback(mActivityCallbackAdapter);
        // The context is cast to Activity here and below, so init needs an Activity. When a
        // different activity is already stored, the old one is finished and its dialog dropped,
        // and YSDKApi.onCreate is not called again; only the new intent is handled.
        if (mActivity != null && !mActivity.equals(context)) {
            LogUtil.d("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            YSDKApi.handleIntent(((Activity) context).getIntent());
            mActivity.finish();
            loginDialog = null;
        } else {
            // First-time path: YSDK is created on this activity before its launch intent is
            // handled.
            YSDKApi.onCreate((Activity) context);
            YSDKApi.handleIntent(((Activity) context).getIntent());
        }

        YSDKApi.setUserListener(mUserListener);
        YSDKApi.setBuglyListener(mBuglyListener);
        // Assigned after both branches, so from here on the init activity is the one used
        // everywhere.
        mActivity = (Activity) context;

        // Share results are only logged; nothing is reported to chinaImpl.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet shareRet) {
                android.util.Log.d("Share", "分享成功！" +
                        "  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
            }

            @Override
            public void onError(ShareRet shareRet) {
                android.util.Log.d("Share", "分享失败" +
                        "  分享路径：" + shareRet.shareType.name() + " 错误码：" + shareRet.retCode + " 错误信息：" + shareRet.retMsg + " 透传信息：" + shareRet.extInfo);
            }

            @Override
            public void onCancel(ShareRet shareRet) {
                android.util.Log.d("Share", "分享用户取消！" +
                        "  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
            }
        });

        // The IsAuthGame metadata flag, false when absent, decides whether init waits for an auth
        // check.
        boolean flagIsAuthGame = sdkImpl.getMetaData().getBoolean("IsAuthGame", false);
        if (flagIsAuthGame) {
            IQQDownloaderApi api = QQDownloaderApiFactory.createApi((Activity) context);
            // Auth is asynchronous, so onInit or onResult(-10, ...) arrives later from this
            // listener, and isInit stays false until then.
            api.auth(new IQQDownloaderApi.AuthListener() {
                @Override
                public void onAuthFailed(int code) {
                    Log.e("YYB SDK Auth","鉴权失败");
                    sdkImpl.onResult(-10,"鉴权失败");
                    isInit = false;
                }

                @Override
                public void onAuthSuceed() {
                    Log.i("YYB SDK Auth","鉴权成功");
                    sdkImpl.onInit();
                    isInit = true;
                }
            });
        } else {
            sdkImpl.onInit();
            isInit = true;
        }
    }

    @Override
    public void login() {
        // Opens the gate in handleLogin, so results cached before this call can now be reported.
        canLogin = true;
        // A cached successful result (flag 0, ret 0) is reported again without asking the user;
        // logout() and switchLogin() clear the cache.
        if (mLoginRet != null && mLoginRet.flag == 0 && mLoginRet.ret == 0) {
            handleLogin(mLoginRet);
        } else {
            LogUtil.e("loginActivity:" + mActivity);
            if (loginDialog == null) {
                if (isLandScape) {
                    loginDialog = new LoginLandscapeDialog(mActivity);
                } else {
                    loginDialog = new LoginPortraitDialog(mActivity);
                }
            }
            // Skipped while the dialog is already up or a login has already succeeded, so repeated
            // calls don't stack dialogs.
            if (!loginDialog.isShowing() && !isLogin) {
                loginDialog.show();
            }
        }
    }

    @Override
    public void loginCustom(String customData) {
        LogUtil.e("loginCustom" + customData);
        ePlatform.getEnum(customData);
    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void submitExtendData(UserExtraData userExtraData) {

    }


    @Override
    public void switchLogin() {
        LogUtil.e("YSDK-->switchLogin");
        // logout() clears mLoginRet and isLogin first, so login() always takes the dialog path
        // here.
        logout();
        login();
    }

    @Override
    public void queryAntiAddiction(){

    }

    @Override
    public void logout() {
        LogUtil.d("logout......");
        // YSDK logs out before the game is told, and the local state is reset last.
        YSDKApi.logout();
        sdkImpl.onLogout();
        isLogin = false;
        mLoginRet = null;
    }

    @Override
    public void pay(PayParams payParams) {
        // Without a successful login the call returns silently and no pay result is reported.
        if (isLogin) {
            mOrderId = payParams.getOrderID();
            LogUtil.d("payParams:" + payParams);
            // The recharge zone is fixed at "1" whatever the pay params hold.
            String zoneId = "1";
            int ratio = payParams.getRatio();
            // A ratio of 10 is kept and any other value becomes 100; a price of 6 gives "60" with
            // ratio 10 and "600" with any other ratio, and the int cast drops any fraction.
            if (ratio != 10) {
                ratio = 100;
            }
            String payItem = (int) (payParams.getPrice() * ratio) + "";
            boolean saveValue = false;
            String ysdkExt = "ysdkExt";
            // The item icon is the drawable named yuanbao from the app's package, compressed to
            // PNG bytes and passed to recharge as appResData.
            Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(),
                    mActivity.getResources().getIdentifier("yuanbao", "drawable", mActivity.getPackageName()));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] appResData = baos.toByteArray();

            LogUtil.e("serverId:" + zoneId + ";price:" + payItem + ";isCanChange:" + saveValue + ";ysdkExt:" + ysdkExt + ";appResData:" + appResData.toString() + ",");

            // The outcome comes back through mPayListener, which pairs it with mOrderId.
            YSDKApi.recharge(zoneId, payItem, saveValue, appResData, ysdkExt, mPayListener);
        }
    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void showAccountCenter() {

    }

    @Override
    public void share(ShareParams shareParams) {

    }

    @Override
    public void exit() {
        Log.e("YsdkSDK", "exit");
        // The neutral button, labelled confirm, ends the process with System.exit(0); the positive
        // button, labelled cancel, only dismisses the dialog.
        final AlertDialog exitDialog = new AlertDialog.Builder(mActivity).create();
        exitDialog.setTitle("提示");
        exitDialog.setMessage("确定要退出游戏吗？");
        exitDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                exitDialog.dismiss();
                System.exit(0);
            }
        });
        exitDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }
    

    /**
     * Registered through setActivityCallback in init, and forwards lifecycle events to YSDKApi
     * using whatever mActivity holds at that moment.
     */
    ActivityCallbackAdapter mActivityCallbackAdapter = new ActivityCallbackAdapter() {
        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public void onCreate(Activity activity) {
            super.onCreate();
            LogUtil.d("onCreate");
            if (mActivity != null && !mActivity.equals(activity)) {
                LogUtil.d("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
                YSDKApi.handleIntent(activity.getIntent());
                mActivity.finish();
                loginDialog = null;
                mActivity = activity;
            } else {
                YSDKApi.handleIntent(mActivity.getIntent());
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // YSDK needs the activity result to finish login flows launched from the game
            // activity.
            YSDKApi.onActivityResult(requestCode, resultCode, data);

        }

        @Override
        public void onPause() {
            super.onPause();
            YSDKApi.onPause(mActivity);
        }

        @Override
        public void onResume() {
            super.onResume();
            LogUtil.e("onResume:" + mActivity);
            YSDKApi.onResume(mActivity);
        }

        @Override
        public void onStop() {
            super.onStop();
            YSDKApi.onStop(mActivity);
        }

        @Override
        public void onStart() {
            // Only logs; YSDK receives no start event.
            super.onStart();
            LogUtil.d("onStart..." + mActivity);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            YSDKApi.onDestroy(mActivity);
        }

        @Override
        public void onRestart() {
            super.onRestart();
            YSDKApi.onRestart(mActivity);
        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            LogUtil.d("handleIntent");
            // New launch intents go to YSDK, which may answer through OnWakeupNotify.
            YSDKApi.handleIntent(intent);
        }


    };

    /**
     * Registered in init; each crash report gets a timestamped extra message and no extra data
     * bytes.
     */
    BuglyListener mBuglyListener = new BuglyListener() {

        @Override
        public String OnCrashExtMessageNotify() {
            LogUtil.e(String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
            final Date nowTime = new Date();
            // "HH" is the 24-hour clock, so 14:05 and 02:05 print apart.
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            LogUtil.e("time:" + time.format(nowTime));
            // The date is formatted twice, but both calls use the same nowTime, so the log and the
            // returned message show the same time.
            return "new Upload extra crashing message for bugly on " + time.format(nowTime);
        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            return null;
        }
    };

    UserListener mUserListener = new UserListener() {

        @Override
        public void OnLoginNotify(UserLoginRet userLoginRet) {
            Log.d("MergeSDK", "OnLoginNotify:" + userLoginRet);
            if (loginDialog != null && loginDialog.isShowing()) {
                Log.d("MergeSDK", "dismiss:" + loginDialog);
                loginDialog.dismiss();
            }
            mLoginRet = userLoginRet;
            handleLogin(userLoginRet);
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            LogUtil.d("OnWakeupNotify");
            LogUtil.d("flag:" + wakeupRet.flag);
            LogUtil.d("msg:" + wakeupRet.msg);
            LogUtil.d("platform:" + wakeupRet.platform);

            // The platform is recorded for every wakeup, before any flag is checked.
            mPlatform = wakeupRet.platform;
            // Flag 3302 does nothing, 3303 offers a choice of accounts, and 3301 and every other
            // flag log out.
            if (3302 == wakeupRet.flag) {

            } else if (wakeupRet.flag == 3303) {
                LogUtil.d("diff account");
                showDiffLogin();

            } else if (wakeupRet.flag == 3301) {
                LogUtil.d("need login");
                logout();
            } else {
                LogUtil.d("logout");
                logout();
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {

            String logMessage = "";
            logMessage += "flag:" + ret.flag + "\n";
            logMessage += "msg:" + ret.msg + "\n";
            logMessage += "platform:" + ret.platform + "\n";
            if (ret.persons != null && ret.persons.size() > 0) {
                PersonInfo userinfo = ret.persons.firstElement();

                final StringBuilder sb = new StringBuilder("UserInfoResponse json: \n");
                final String nickName = "nick_name: " + userinfo.nickName + "\n";
                final String openId = "open_id: " + userinfo.openId + "\n";
                final String userId = "userId: " + userinfo.userId + "\n";
                final String gender = "gender: " + userinfo.gender + "\n";
                final String pictureSmall = "picture_small: " + userinfo.pictureSmall + "\n";
                final String pictureMiddle = "picture_middle: " + userinfo.pictureMiddle + "\n";
                final String pictureLarge = "picture_large: " + userinfo.pictureLarge + "\n";
                final String province = "province: " + userinfo.province + "\n";
                final String city = "city: " + userinfo.city + "\n";
                final String country = "country: " + userinfo.country + "\n";
                sb.append(nickName).append(openId).append(userId).append(gender).append(pictureSmall)
                        .append(pictureMiddle).append(pictureLarge).append(province).append(city).append(country);

                logMessage += sb.toString();
            } else {
                logMessage += "relationRet.persons is bad";
            }
            LogUtil.e("OnRelationNotify:" + logMessage);
        }

    };

    /**
     * Registered by pay() on each recharge call; it reads mOrderId at notify time.
     */
    PayListener mPayListener = new PayListener() {

        @Override
        public void OnPayNotify(PayRet ret) {
            LogUtil.e("OnPayNotify:" + ret.toString());
            LogUtil.e("orderId:" + mOrderId);
            // With ret 0, payState 0 calls onPayResult then onPayNotify, 1 reports a cancel with
            // code 60, 2 reports a failure with code -50, -1 calls onPayNotify alone, and other
            // states report nothing.
            if (ret.ret == 0) {
                switch (ret.payState) {
                    case 0:
                        sdkImpl.onPayResult();
                        sdkImpl.onPayNotify(mOrderId);
                        LogUtil.d("onPayNotify:" + mOrderId);
                        break;

                    case 1:
                        sdkImpl.onResult(60, "取消支付");
                        break;

                    case 2:
                        sdkImpl.onResult(-50, "支付失败");
                        break;

                    case -1:
                        sdkImpl.onPayNotify(mOrderId);
                        break;

                    default:
                        break;
                }
            } else {
                // With a nonzero ret, flag 3100 logs out, -1 and 4002 report code -50, 4001
                // reports a user cancel with code 60, and any other flag reports nothing.
                switch (ret.flag) {

                    case 3100:
                        logout();
                        break;

                    case -1:
                        sdkImpl.onResult(-50, "支付错误");
                        break;

                    case 4001:
                        sdkImpl.onResult(60, "用户取消支付");
                        break;

                    case 4002:
                        sdkImpl.onResult(-50, "支付参数错误");
                        break;

                    default:
                        break;
                }
            }
        }
    };

    public void showDiffLogin() {
        // The dialog is built on the UI thread because the wakeup callback may run on another
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("异账号提示");
                builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // The local-account button passes false and the launched-account button
                        // passes true; if the switch fails, either one logs out.
                        boolean switchResult = YSDKApi.switchUser(false);
                        if (!switchResult) {
                            logout();
                        }
                    }
                });
                builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        boolean switchResult = YSDKApi.switchUser(true);
                        if (!switchResult) {
                            logout();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * 解析渠道数据字段
     */
    private void parseChannelInfo() {
        // The channel string has every backslash removed and quoted objects unwrapped:
        // {"state":"{\"code\":1}"} becomes {"state":"{"code":1}"} and then {"state":{"code":1}}.
        // The removal also strips backslashes inside string values.
        String info = sdkImpl.getChannelInfo();
        info = info.replaceAll("\\\\", "");
        info = info.replaceAll("\"\\{", "\\{");
        info = info.replaceAll("\\}\"", "\\}");
        try {
            JSONObject jsonObject = new JSONObject(info);
            JSONObject jsonState = jsonObject.optJSONObject("state");
            if (jsonState == null)
                jsonState = new JSONObject();
            // A missing state or code defaults to 0 and is treated as a failure.
            int code = jsonState.optInt("code", 0);
            // Any code other than 1 is reported as an init failure that includes the state's msg,
            // which is empty when absent.
            if (code != 1) {
                sdkImpl.onResult(-10, "初始化时获取渠道信息失败 " + jsonState.optString("msg"));
            } else {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                JSONObject jsonExtension = jsonData == null ? null : jsonData.optJSONObject("extension");
            }
        } catch (JSONException e) {
            // Text that still isn't valid JSON after the cleanup is reported as an init failure.
            e.printStackTrace();
            sdkImpl.onResult(-10, "初始化时获取渠道信息失败");
        }
    }

    /**
     * Reports a login result to chinaImpl only after login() has set canLogin; a successful result
     * becomes a JSON payload and sets isLogin, and each error flag is mapped to a code and
     * message.
     */
    private void handleLogin(UserLoginRet userLoginRet) {
        LogUtil.e("123456:" + userLoginRet);
        if(!canLogin){
            return;
        }
        switch (userLoginRet.flag) {
            case 0: {
                if (userLoginRet.ret == 0) {
                    mPlatform = userLoginRet.platform;
                    // The platform from getLoginRecord replaces the one in the result, and that
                    // value picks the toast: 1 is QQ, 2 is WeChat and 7 is guest.
                    mPlatform = YSDKApi.getLoginRecord(userLoginRet);
                    if (mPlatform == 1) {
                        LogUtil.e("QQ登录成功");
                        sdkImpl.showToast("QQ授权成功");
                    } else if (mPlatform == 2) {
                        LogUtil.e("微信登录成功");
                        sdkImpl.showToast("微信授权成功");
                    } else if (mPlatform == 7) {
                        LogUtil.e("游客登录成功");
                    }
                    // A failed put is only printed, so whatever fields were added before it are
                    // still sent.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("platform", mPlatform);
                        json.put("flag", userLoginRet.flag);
                        json.put("msg", userLoginRet.msg);
                        json.put("user_type", userLoginRet.getUserType());
                        json.put("login_type", userLoginRet.getLoginType());
                        json.put("open_id", userLoginRet.open_id);
                        json.put("pf", userLoginRet.pf);
                        json.put("pf_key", userLoginRet.pf_key);
                        json.put("payToken", userLoginRet.getPayToken());
                        json.put("accessToken", userLoginRet.getAccessToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.d("mPlatform:" + mPlatform);
                    LogUtil.d("data:" + json.toString());
                    sdkImpl.onLoginResult(json.toString());
                    // Set after onLoginResult, so code run inside that callback still sees isLogin
                    // as false.
                    isLogin = true;
                } else {
                    LogUtil.e("UserLogin error!!!");
                    // A flag of 0 with a nonzero ret logs out without reporting an error.
                    logout();
                }

                break;
            }

            // Cancel and refusal flags report code 40 and failures report -30; 1002 and 3101 also
            // log out, 3100 logs out without reporting, and unknown flags just log out.
            case 1001:
                sdkImpl.onResult(40, "用户取消授权，请重试");
                break;
            case 1004:
                sdkImpl.onResult(-30, "手机未安装手Q，请安装后重试");
                break;
            case 1005:
                sdkImpl.onResult(-30, "手机手Q版本太低，请升级后重试");
                break;
            case 2000:
                sdkImpl.onResult(-30, "手机未安装微信，请安装后重试");
                break;
            case 2001:
                sdkImpl.onResult(-30, "手机微信版本太低，请升级后重试");
                break;
            case 2002:
                sdkImpl.onResult(40, "用户取消授权，请重试");
                break;
            case 2003:
                sdkImpl.onResult(40, "用户拒绝了授权，请重试");
                break;
            case 2004:
                sdkImpl.onResult(-30, "微信登录失败，请重试");
                break;
            case 1002:
                sdkImpl.onResult(-30, "登录失败.");
                LogUtil.e("您尚未登录或者之前的登录已过期，请重试" + userLoginRet.msg);
                logout();
                break;
            case 3100:
                LogUtil.e("您尚未登录或者之前的登录已过期，请重试");
                logout();
                break;
            case 1003:
                sdkImpl.onResult(-30, "QQ登录异常，请重试");
                break;
            case 3101:
                sdkImpl.onResult(-30, "您的账号没有进行实名认证，请实名认证后重试");
                logout();
                break;
            default:
                logout();
                break;

        }
    }
}
