/*
 * A single shared object sits between a game and its channel login and payment services. init
 * checks the storage and phone-state permissions, then the overlay permission, and then calls
 * initSDK, which fetches channel info and sets up ChannelRouter and PlgPayManager; isInited
 * becomes true only when onInit is called. Login goes either through ChannelRouter or through an
 * account/password dialog, and either path ends in onAuthResult, which stores the token and
 * notifies the single listener. pay can first fetch a server order, then switchPay picks
 * PayManager or plugin pay. Lifecycle events are posted to pendingCalls, which is flushed only
 * once isInited is true.
 */
package com.belnotec.bggameSdk.bggame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bggame.sdk.permission.BGGamePermission;
import com.bggame.sdk.permission.OnPermissionResult;
import com.belnotec.bggameSdk.bggame.c.ServerCallback;
import com.belnotec.bggameSdk.bggame.c.ServerConnector;
import com.belnotec.bggameSdk.bggame.d.ChannelRouter;
import com.belnotec.bggameSdk.bggame.d.LogoutManager;
import com.belnotec.bggameSdk.bggame.d.PlgPayManager;
import com.belnotec.bggameSdk.bggame.d.ShareManager;
import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.OrderParams;
import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.SDKParams;
import com.belnotec.bggameSdk.bggame.param.ShareParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.belnotec.bggameSdk.bggame.verify.SDKToken;
import com.belnotec.bggameSdk.bggame.verify.VerifyApi;
import com.belnotec.sdk.pay.PayCallbackBase;
import com.belnotec.sdk.pay.PayManager;
import com.sdk.inner.utils.LocalCacheUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class chinaSDK {
    /**
     * Created lazily by getInstance; the anonymous pay listener in doPay also reaches the SDK
     * through this field directly.
     */
    private static chinaSDK instance;
    /**
     * The game Activity registered by init. Dialogs, toasts, preferences and permission checks all
     * use it, so most UI paths do nothing or fail before init has run.
     */
    private Activity mContext;
    private Bundle metaData;
    private SDKParams developInfo;
    /**
     * Both start as "0". userID is later passed to Integer.parseInt in getOrderParams and order,
     * so it must stay numeric.
     */
    private String
            sdkUserID = "0",
            userID = "0";
    /**
     * Stays null until a successful onAuthResult; pay refuses to continue while it is null, and
     * switchPay reads the username from it.
     */
    private SDKToken tokenData = null;

    /**
     * orderID holds the last result of order(); orderID_bg holds the server order ID taken from a
     * successful pay request and is what onPayResult reports to the listener.
     */
    private String orderID = null,
            orderID_bg = "",
            channelInfo,
            mergeAppId,
            mergeAppKey,
            mergeChannel;
    /**
     * Filled from the token extension by getUserInfo or from the pay extension by switchPay. When
     * all three are empty in password mode, switchPay uses plugin pay instead of PayManager.
     */
    private String appid = "",
            cpLoginKey = "",
            cpPayKey = "";
    /**
     * Set to true only in onInit and set back to false by onResult(-10). Most public calls show
     * the reInit dialog while it is false.
     */
    private boolean isInited = false;
    private boolean isLogined = false;
    private boolean DEBUG = false;
    private int sdkChannelID = 0;
    private String logicChannelID = "0";
    /**
     * "1" (read from channel info) turns on the account/password dialog, the retry after a failed
     * login and the password-mode branch of switchPay. doLogin and onLogout reset it to "0".
     */
    private String isCheckAccountPwd = "0";
    /**
     * Overwritten by isSuccess and by onResult(-10); reInit shows it in its error dialog.
     */
    String errMsg = "初始化错误";

    /**
     * Every lifecycle hook posts its callback here and calls flush only when isInited is true, so
     * events that arrive before init completes are held until a later hook runs after init.
     */
    ServerConnector pendingCalls = new ServerConnector();
    /**
     * Bound to the main looper when the field is created, so it is never null and runOnMainThread
     * always posts through it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * setSDKListener accepts a listener only while this list is empty, so at most one listener is
     * ever notified.
     */
    private List<IListener> listeners = new ArrayList<>();
    /**
     * Like listeners, this holds at most one entry, because setActivityCallback ignores additions
     * once one callback is stored.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<>(1);

    private chinaSDK() {
    }

    /**
     * No locking is used; the first call creates the instance and every later call returns that
     * same object.
     */
    public static chinaSDK getInstance()
    {
        if (instance == null)
            instance = new chinaSDK();
        return instance;
    }
    /**
     * The final permission step before initSDK. If the overlay permission is already held, it
     * initialises at once; otherwise it requests the permission and initialises only when the
     * request is granted. On denial it opens the settings screen without initialising, so init has
     * to be called again afterwards.
     */
    private void checkWindowFloatPermission()
    {
        boolean isGranted = BGGamePermission.isHasPermission(mContext, Manifest.permission.SYSTEM_ALERT_WINDOW);
        LogUtil.i("SYSTEM_ALERT_WINDOW:"+isGranted);
        if (isGranted){
            initSDK();
        }else{
            Toast.makeText(mContext, "请开启'显示悬浮窗'权限", Toast.LENGTH_SHORT).show();
            BGGamePermission
                    .with(mContext)
                    .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                    .request(new OnPermissionResult(){
                        @Override
                        public void onGranted(List<String> permissions) {
                            LogUtil.d("onGranted");
                            for (String t:permissions){
                                LogUtil.d("onGranted"+t);
                            }
                            initSDK();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            LogUtil.d("onDenied");
                            for (String t:permissions){
                                LogUtil.d("onDenied"+t);
                            }
                            // The permission is checked again here, so the user is sent to
                            // settings only when the permission is really still missing.
                            boolean isGranted = BGGamePermission.isHasPermission(mContext, Manifest.permission.SYSTEM_ALERT_WINDOW);
                            if (!isGranted){
                                showToast("为了游戏的正常运行，请开启'显示悬浮窗'权限");
                                BGGamePermission.gotoPermissionSettings(mContext,true);
                            }
                        }

                        @Override
                        public void onRationale(List<String> permissions) {
                            LogUtil.d("onRationale");
                            // Shows one toast for each permission in the rationale list that is
                            // still not held.
                            for (String t:permissions){
                                LogUtil.d("onRationale"+t);
                                boolean isGranted = BGGamePermission.isHasPermission(mContext, t);
                                if (!isGranted)
                                    showToast("'"+t+"'权限被拒绝，可能会影响到游戏的正常运行，请到'设置'界面开启该权限");
                            }
                        }
                    });
        }
    }
    /**
     * Builds the login form, pre-filled with the "user" and "pwd" values saved in preferences. A
     * click trims both fields, rejects empty input, saves the values and starts DelayedAuthTask
     * with {user, pwd, subChannel}. The dialog is closed once the task has started.
     */
    private View createView(final Dialog dialog) {
        String user= SDKTools.getStringKeyForValue(mContext,"user");
        String pwd=SDKTools.getStringKeyForValue(mContext,"pwd");
        LinearLayout rootView = new LinearLayout(mContext);
        rootView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout accountRow = new LinearLayout(mContext);
        accountRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams accountRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins and setHeight take raw pixels, so the spacing of this form varies with screen
        // density.
        accountRowParams.setMargins(40,60,40,0);

        TextView accountLabel = new TextView(mContext);
        accountLabel.setTextSize(20);
        accountLabel.setTextColor(Color.parseColor("#000000"));
        accountLabel.setText("账号:  ");
        final EditText accountInput = new EditText(mContext);
        accountInput.setTextColor(Color.parseColor("#000000"));
        accountInput.setHeight(50);
        accountInput.setText(user);
        // The hint appears only when nothing was saved, because a saved value is already shown as
        // the field text.
        if (TextUtils.isEmpty(user))
            accountInput.setHint("请输入您的账号");

        accountRow.addView(accountLabel);
        accountRow.addView(accountInput);
        accountRow.setLayoutParams(accountRowParams);

        LinearLayout passwordRow = new LinearLayout(mContext);
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams passwordRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordRowParams.setMargins(40,30,40,0);

        TextView passwordLabel = new TextView(mContext);
        passwordLabel.setTextSize(20);
        passwordLabel.setTextColor(Color.parseColor("#000000"));
        passwordLabel.setText("密码:  ");
        final EditText passwordInput = new EditText(mContext);
        passwordInput.setTextColor(Color.parseColor("#000000"));
        passwordInput.setHeight(50);
        passwordInput.setText(pwd);
        // The password variation masks the characters the user types.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (TextUtils.isEmpty(pwd))
            passwordInput.setHint("请输入您的密码");

        passwordRow.addView(passwordLabel);
        passwordRow.addView(passwordInput);
        passwordRow.setLayoutParams(passwordRowParams);

        Button btn = new Button(mContext);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(40,50,40,30);
        btn.setLayoutParams(buttonParams);
        btn.setText("登  录");
        btn.setTextSize(20);
        btn.setTextColor(Color.parseColor("#FFFFFF"));
        btn.setBackgroundColor(Color.parseColor("#FFA30B"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a value of only spaces counts as empty; for example, "  abc
                // " is sent as "abc".
                String user = accountInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString().trim();
                if(TextUtils.isEmpty(user) )
                    showToast("账号不能为空");
                else if (TextUtils.isEmpty(pwd))
                    showToast("密码不能为空");
                else{
                    // The values are saved before verification, so the dialog is pre-filled again
                    // even if this login fails.
                    SDKTools.setSharePreferences(mContext,"user",user);
                    SDKTools.setSharePreferences(mContext,"pwd",pwd);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user", user);
                        jsonObject.put("pwd", pwd);
                        // If setMergeParams was never called, mergeChannel is null, and org.json's
                        // put with a null value removes the key, so subChannel is simply left out
                        // of the JSON.
                        jsonObject.put("subChannel", mergeChannel);
                        new DelayedAuthTask().execute(jsonObject.toString());
                    } catch (JSONException e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        });

        rootView.addView(accountRow);
        rootView.addView(passwordRow);
        rootView.addView(btn);

        return rootView;
    }
    /**
     * Leaves password mode and then hands login to ChannelRouter on the main thread.
     */
    private void doLogin()
    {
        isCheckAccountPwd = "0";
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ChannelRouter.getInstance().login();
            }
        });
    }
    /**
     * Pays through PayManager. sumcoin is buyNum × price as a string, so 2 × 6 gives "12".
     * productID must parse as an int, or parseInt throws before any payment starts. The listener
     * is replaced on every call.
     */
    private void doPay(final PayParams params, final String appid, final String cpLoginKey, final String cpPayKey, final String subChannel) {
        LogUtil.d("PayParams:" + params);
        final String sumcoin = params.getBuyNum()*params.getPrice()+"";
        final String serverName = params.getServerName();
        final String serverId = params.getServerID()+"";
        final String role = params.getRoleName();
        final String rolelevel = params.getRoleLevel() + "";
        final String roleId = params.getRoleID();
        final String productName = params.getProductName();
        final int productId = Integer.parseInt(params.getProductID());
        final String sdkOrderId = params.getOrderID();
        final String extension = params.getExtension();
        final PayManager pm = PayManager.getInstance();
        pm.init(mContext,appid,cpLoginKey);
        pm.setListener(new PayCallbackBase() {
            @Override
            public void onResult(int resultCode, String msg) {
                // Converts PayManager's codes to this SDK's codes: -4 becomes -70, -3 becomes -50,
                // -2 becomes -30 and -1 becomes -10. Any other code is passed through unchanged.
                switch (resultCode){
                    case -4:
                        chinaSDK.instance.onResult(-70,msg);
                        break;
                    case -3:
                        chinaSDK.instance.onResult(-50,msg);
                        break;
                    case -2:
                        chinaSDK.instance.onResult(-30,msg);
                        break;
                    case -1:
                        // Because onResult treats -10 as an init failure, a -1 from PayManager
                        // also clears isInited, and later calls then show the reInit dialog.
                        chinaSDK.instance.onResult(-10,msg);
                        break;
                    default:
                        chinaSDK.instance.onResult(resultCode,msg);
                        break;
                }
            }

            @Override
            public void onInit() {}

            @Override
            public void onIdVerified() {

            }

            @Override
            public void onPaySuccess(String orderId) {
                // Reports orderID_bg, which is set only when pay fetched a server order with
                // isOpenNet true; otherwise the listener receives "".
                chinaSDK.instance.onPayResult();
            }

            @Override
            public void onLogout() {}
        });
        pm.pay(sumcoin, serverName, serverId, role, roleId, rolelevel, productName, productId, sdkOrderId, extension, mergeChannel);
    }
    private void doPlgPay(final PayParams params)
    {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("payParams::"+params);
                PlgPayManager.getInstance().pay(params);

            }
        });
    }    private OrderParams getOrderParams(PayParams params) {
        // Converts amounts to hundredths: money = price × 100, and total = price × buyNum × 100.
        // For example, price 6 and buyNum 2 give money 600 and total 1200. uid comes from parsing
        // userID, which is 0 before login.
        OrderParams order = new OrderParams();
        order.setIsClientPay("1");
        order.setUid(Integer.parseInt(this.userID));
        order.setNums(params.getBuyNum());

        order.setMoney(params.getPrice() * 100);
        order.setTotal((params.getPrice() * params.getBuyNum()) * 100);
        order.setGameOrder(params.getOrderID());
        order.setProductID(params.getProductID());
        order.setProductName(params.getProductName());
        order.setRoleID(params.getRoleID());
        order.setRoleName(params.getRoleName());
        order.setRoleLevel(params.getRoleLevel());
        order.setServerID(params.getServerID());
        order.setServerName(params.getServerName());
        order.setNotifyUrl(params.getPayNotifyUrl());
        order.setExtension(params.getExtension());
        return order;
    }

    /**
     * Flattens JSON that is nested as strings before parsing it. The input
     * {"state":{"code":1},"data":"{\"sdkChannelID\":5}"} loses its backslashes, then "{ becomes {
     * and }" becomes }, which yields {"state":{"code":1},"data":{"sdkChannelID":5}}. Only code 1
     * with a data object updates sdkChannelID and isCheckAccountPwd; otherwise, including on a
     * parse error, the previous sdkChannelID is returned.
     */
    private int getSdkChannelID(String info) {
        String procInfo = info.replaceAll("\\\\", "");
        procInfo = procInfo.replaceAll("\"\\{", "\\{");
        procInfo = procInfo.replaceAll("\\}\"", "\\}");
        try {
            JSONObject joInfo = new JSONObject(procInfo);

            JSONObject state = joInfo.optJSONObject("state");
            int s = state == null ? 0 : state.optInt("code",0);
            if (s == 1 && joInfo.optJSONObject("data") != null){
                JSONObject data = joInfo.optJSONObject("data");
                sdkChannelID = data.optInt("sdkChannelID",0);
                this.isCheckAccountPwd = data.optString("isCheckAccountPwd", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sdkChannelID;
    }

    /**
     * Caches the switch-login info in a local file when it is present. If the token extension
     * looks like JSON, it reloads appid and both keys from it and saves any non-empty user and pwd
     * to preferences.
     */
    private void getUserInfo(SDKToken t)
    {
        String info = t.getSwitchLoginInfo();
        LogUtil.d("info:"+info);
        if (info != null && !TextUtils.isEmpty(info)) {
            //将切换登录信息保存到本地文件
            LocalCacheUtils.init("YYBSwitchPT.txt");
            LocalCacheUtils.writeLocalCache("YYBSwitchPT.txt", info, true);
        }
        String tmpInfo = t.getExtension();
        if(tmpInfo.contains("{")){
            try {
                JSONObject extensionJson = new JSONObject(tmpInfo);
                String user = extensionJson.optString("user","");
                String pwd = extensionJson.optString("pwd","");
                // optString defaults to "", so a key missing from the extension clears any value
                // stored earlier.
                appid = extensionJson.optString("appid","");
                cpLoginKey = extensionJson.optString("cpLoginKey","");
                cpPayKey = extensionJson.optString("cpPayKey","");
                if (!TextUtils.isEmpty(user))
                    SDKTools.setSharePreferences(mContext,"user",user);
                if (!TextUtils.isEmpty(pwd))
                    SDKTools.setSharePreferences(mContext,"pwd",pwd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception from either plugin init is only printed, so initSDK still returns normally.
     */
    private void initPlg(int channelID) {
        try {
            ChannelRouter.getInstance().init(channelID);
            PlgPayManager.getInstance().init(channelID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Null or empty input gives false. A missing state object counts as code 0, which is false,
     * and any nonzero code is true, so both 1 and 2 count as success.
     */
    private boolean isSuccess(String info)
    {
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(info)) {
                JSONObject joInfo = new JSONObject(info);
                JSONObject state = joInfo.optJSONObject("state");
                if (state == null)
                    state = new JSONObject();
                int s = state.optInt("code",0);
                // Set on success as well as on failure; optString returns "" when msg is absent.
                errMsg = state.optString("msg");
                if (s == 0) {
                    flag = false;
                } else
                    flag = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //解析异常时视为成功
            flag = true;
        }
        return flag;
    }

    /**
     * Runs on the main thread through onPostExecute. On success, the listener is notified before
     * getUserInfo runs, so appid and the keys are not yet refreshed from this token while the
     * listener's callback executes.
     */
    private void onAuthResult(SDKToken t) {
        LogUtil.e(
                new StringBuilder()
                        .append("SDKToken:").append(t)
                        .append(", switchLoginInfo:").append(t.getSwitchLoginInfo())
                        .toString());
        if (t.isSuc()) {
            this.sdkUserID = t.getSdkUserID();
            this.userID = t.getUserID();
            this.tokenData = t;
            isLogined = true;
            for(IListener l:listeners)
                l.onLoginResult(tokenData);
            getUserInfo(this.tokenData);
            showToast("登录成功!");
        } else {
            if ("1".equals(isCheckAccountPwd)) {
                showToast("登录失败:"+t.getErrorMsg());
                // isLogined is still false and password mode is still "1", so this call shows the
                // login dialog again.
                login();
            }
            else {
                LogUtil.e("验证失败:"+t.getErrorMsg());
                onResult(-60, "msg:"+t.getErrorMsg());
                showToast("登录失败!");
            }
        }
    }
    /**
     * Shows a retry/exit dialog with the last errMsg. Retry calls init again with the stored DEBUG
     * flag; Exit finishes the Activity and ends the process.
     */
    private void reInit() {
        LogUtil.e("context:"+mContext);

        AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
        ad.setTitle("错误");
        ad.setMessage("未初始化成功:" + errMsg);
        ad.setCancelable(true);
        ad.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // This passes the same Activity, so init's duplicate-activity check does not
                // finish it.
                init(chinaSDK.this.mContext,DEBUG);
            }
        });
        ad.setNeutralButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                chinaSDK.this.mContext.finish();
                System.exit(0);
            }
        });
        ad.show();
    }
    /**
     * Builds and shows a modal login dialog that cannot be dismissed by tapping outside it.
     */
    private void showLoginDialog() {

        final Dialog dialog = new Dialog(mContext);

        // requestWindowFeature has to be called before content is set on the dialog, so it comes
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // 点击外部不可取消
        dialog.setCanceledOnTouchOutside(false);

        // 设置对话框布局
        dialog.setContentView(createView(dialog),new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
    /**
     * Chooses the payment route. The pay extension can supply payCooperation and the keys;
     * payCooperation > 0 sends the order to PayManager. In password mode, the extension is
     * replaced by {userName, payCooperation}, and PayManager is used only if at least one key is
     * non-empty. In every other case plugin pay is used. tokenData must not be null here, which
     * pay ensures.
     */
    private void switchPay(PayParams params )
    {
        int payCooperation =0;
        // Loads the keys from the token first, so a JSON pay extension can then override them;
        // optString without a default also returns "" for absent keys.
        getUserInfo(tokenData);
        try {
            String extension =params.getExtension();
            // The literal text "null" is treated the same as an empty extension.
            if (!TextUtils.isEmpty(extension)&&!"null".equalsIgnoreCase(extension)&&extension.contains("{")){
                JSONObject tmpGoodInfo = new JSONObject(extension);
                // The int is read before payCooperation is replaced with mergeChannel below, so
                // the extension passed on carries the channel and not the original number.
                payCooperation = tmpGoodInfo.optInt("payCooperation",0);
                appid = tmpGoodInfo.optString("appid");
                cpLoginKey = tmpGoodInfo.optString("cpLoginKey");
                cpPayKey = tmpGoodInfo.optString("cpPayKey");
                if (TextUtils.isEmpty(tokenData.getSdkUsername()))
                //没有用户名
                    tmpGoodInfo.put("userName",tokenData.getSdkUserID());
                else{
                //有用户名
                    tmpGoodInfo.put("userName",tokenData.getSdkUsername());
                }
            //渠道ID
                tmpGoodInfo.put("payCooperation",mergeChannel);
                params.setExtension(tmpGoodInfo.toString());
            }
            if (payCooperation > 0) {
                doPay(params, appid, cpLoginKey, cpPayKey, mergeChannel);
            } else if("1".equals(isCheckAccountPwd)) {
                JSONObject jsonInfo = new JSONObject();
                if (TextUtils.isEmpty(tokenData.getSdkUsername()))
                    //没有用户名
                    jsonInfo.put("userName", tokenData.getSdkUserID());
                else {//有用户名
                    jsonInfo.put("userName", tokenData.getSdkUsername());
                }
                jsonInfo.put("payCooperation", mergeChannel);
                params.setExtension(jsonInfo.toString());
                if (TextUtils.isEmpty(appid) && TextUtils.isEmpty(cpLoginKey) && TextUtils.isEmpty(cpPayKey))
                    doPlgPay(params);
                else
                    doPay(params, appid, cpLoginKey, cpPayKey, mergeChannel);
            } else
            doPlgPay(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getBrand() {
        return SDKTools.getBrand();
    }
    public String getChannelInfo() {
        return channelInfo;
    }
    public Activity getContext() {
        return this.mContext;
    }
    public Map getIMEI() {
        return SDKTools.createIMEI(mContext);
    }
    public String getLogicChannelID() {
        return logicChannelID;
    }
    public String getMergeAppId() {
        return mergeAppId;
    }
    public String getMergeAppKey() {
        return mergeAppKey;
    }
    public String getMergeChannel() {
        return mergeChannel;
    }
    public Bundle getMetaData() {
        return metaData;
    }
    public String getOrderID() {
        return orderID;
    }
    public SDKParams getSDKParams() {
        return this.developInfo;
    }
    public String getSDKUserID() {
        return this.sdkUserID;
    }
    /**
     * Returns "" when the config has not been loaded or has no SDK_VERSION_CODE entry.
     */
    public String getSDKVersionCode()
    {
        String sdkVerCode = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SDK_VERSION_CODE"))) {
            sdkVerCode = this.developInfo.getString("SDK_VERSION_CODE");
        }
        return sdkVerCode;
    }

    public int getSdkChannelID() {
        return sdkChannelID;
    }
    public SDKToken getUToken() {
        return this.tokenData;
    }
    public String getUUID() {
        return SDKTools.creatUUID(this.mContext);
    }
    public String getUserID() {
        return this.userID;
    }
    /**
     * Registers the game Activity and begins the initialisation chain. A different Activity that
     * is already registered is finished first. A SHOW_LOG meta-data entry overrides showLog, and
     * Boolean.parseBoolean gives false for any value other than "true" (case ignored). If the
     * permissions are denied, nothing else happens until init is called again.
     */
    public void init(Activity activity,Boolean showLog) {
        if (mContext != null && !mContext.equals(activity)){
            Log.d("MergeSDK","Warning!Reduplicate game activity was detected.Activity will finish immediately!");
            mContext.finish();
        }
        this.mContext = activity;
        // This runs before initialisation succeeds, so the callback is only queued unless isInited
        // is already true from an earlier init.
        onCreate(mContext);
        String temp = SDKTools.getMetaData(activity, "SHOW_LOG");
        if(temp!=null){
            showLog = Boolean.parseBoolean(temp);
        }
        Log.e("debug", showLog+"");
        DEBUG = showLog;
        // Runtime permissions exist only from Android M onward, so older devices go straight to
        // initSDK.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            initSDK();
        }else {
            String[] permission=new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE};
            boolean isGranted = BGGamePermission.isHasPermission(mContext,permission);
            if(!isGranted){
                BGGamePermission
                        .with(mContext)
                        .permission(permission)
                        .request(new OnPermissionResult(){
                            @Override
                            public void onGranted(List<String> permissions) {
                                LogUtil.d("onGranted");
                                for (String t:permissions){
                                    LogUtil.d("onGranted"+t);
                                }
                                // The overlay check comes after these permissions are granted, and
                                // initSDK is reached only through that check.
                                checkWindowFloatPermission();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                LogUtil.d("onDenied");
                                for (String t:permissions){
                                    LogUtil.d("onDenied"+t);
                                }
                            }

                            @Override
                            public void onRationale(List<String> permissions) {
                                LogUtil.d("onRationale");
                                for (String t:permissions){
                                    LogUtil.d("onRationale"+t);
                                    boolean isGranted = BGGamePermission.isHasPermission(mContext, t);
                                    if (!isGranted)
                                        showToast("'"+t+"'权限被拒绝，可能会影响到游戏的正常运行，请到'设置'界面开启该权限");
                                }
                            }
                        });
            }
            else
                checkWindowFloatPermission();
        }
    }
    /**
     * Does nothing but show a toast if initialisation already happened. Otherwise it fetches
     * channel info synchronously on the calling thread; a failure is reported as -10, and a
     * success stores the info, parses the channel ID and starts the plugins. isInited itself is
     * left for onInit to set.
     */
    @SuppressLint("StaticFieldLeak")
    public void initSDK() {
        if (isInited) {
            showToast("初始化失败");
        } else {
            logicChannelID = SDKTools.getLogicChannel(mContext, "u8channel");
            // An empty logical channel is stored as "0", the same as the field's default.
            if (logicChannelID.equals("")) logicChannelID="0";
            LogUtil.e("logicChannelID:"+logicChannelID);
            String result = VerifyApi.getChannelInfo();
            LogUtil.e("result:"+result);
            if (!isSuccess(result)) {
                LogUtil.e("init faile."+errMsg);
                isInited = false;
                onResult(-10, errMsg);
            } else {
                this.channelInfo = result;
                sdkChannelID = this.getSdkChannelID(this.channelInfo);
                LogUtil.d("sdkChannelID:"+sdkChannelID);
                initPlg(sdkChannelID);
            }
        }
    }
    public boolean isDebug() {
        return DEBUG;
    }
    /**
     * Only the value "true", case ignored, turns the splash on; a missing config or entry means
     * false.
     */
    public boolean isSDKShowSplash() {
        boolean flag = false;
        if ((this.developInfo != null) && (this.developInfo.contains("SDK_SHOW_SPLASH")))
            flag = "true".equalsIgnoreCase(this.developInfo.getString("SDK_SHOW_SPLASH"));
        return flag;
    }
    /**
     * Login in password mode shows the account dialog; otherwise it goes through doLogin and
     * ChannelRouter.
     */
    public void login() {
        if (!isInited) {
            reInit();
        } else if (isLogined) {
            showToast("已登录");
        } else {
            if ("1".equals(isCheckAccountPwd)){
                LogUtil.d("showLoginDialog");
                showLoginDialog();
            }
            else
                doLogin();
        }
    }
    /**
     * Unlike login(), this never shows the password dialog and does nothing at all once the user
     * is logged in.
     */
    public void login(final String subChannel) {
        if (!isInited) {
            reInit();
        } else if (!isLogined) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ChannelRouter.getInstance().login(subChannel);
                }
            });
        }
    }
    public void logout() {
        if (!isInited) {
            reInit();
        } else{
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ChannelRouter.getInstance().logout();
                }
            });
        }
    }
    /**
     * Ignored until init has registered an Activity; otherwise it is queued like the other
     * lifecycle hooks.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        if (mContext != null){
            pendingCalls.post(new ServerCallback() {
                @Override
                public void run() {
                    LogUtil.d("onActivityResult!!!");
                    if (activityCallbacks != null) {
                        for (IActivityCallback t : activityCallbacks) {
                            LogUtil.e("onActivityResult");
                            t.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            });
            if (isInited)
                pendingCalls.flush();
        }
    }
    /**
     * Loads the config that setMergeParams, getSDKVersionCode and isSDKShowSplash read, so it has
     * to run before those calls to have any effect.
     */
    public void onAppAttachBaseContext(Context context)
    {
        SdkConfig.getInstance().init(context);
        this.developInfo = SdkConfig.getInstance().loadDevelopInfo(context);
        this.metaData = SdkConfig.getInstance().loadMetaData(context);
    }
    /**
     * Queued for the registered callback; flushed at once only after initialisation.
     */
    public void onCreate() {
        pendingCalls.post(new ServerCallback() {
            @Override
            public void run() {
                LogUtil.d("onCreate!!!");
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onCreate");
                        callback.onCreate();
                    }
                }
            }
        });
        if (isInited)
            pendingCalls.flush();
    }
    public void onCreate(final Activity activity) {
        Log.e("MergeSDK", "onCreate" + activity);
        pendingCalls.post(new ServerCallback() {
            @Override
            public void run() {
                LogUtil.d("onCreate!!!");
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onCreate");
                        callback.onCreate(activity);
                    }
                }
            }
        });
        if (isInited)
            pendingCalls.flush();
    }
    /**
     * Queued for the registered callback; flushed at once only after initialisation.
     */
    public void onDestroy() {
        pendingCalls.post(new ServerCallback() {
            @Override
            public void run() {
                LogUtil.d("onDestroy!!!");
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onDestroy");
                        callback.onDestroy();
                    }
                }
            }
        });
        if (isInited)
            pendingCalls.flush();
    }
    public void onExit() {
        for(IListener l:listeners)
            l.onExit();
    }
    /**
     * The only place where isInited becomes true. The success toast appears only on the first
     * transition, but the listener is notified on every call.
     */
    public void onInit() {
        if (!isInited)
            showToast("初始化成功");
        isInited = true;
        for(IListener l:listeners){
            l.onInit();
            LogUtil.e("init success!!!");
        }
    }
    /**
     * Verifies the login on a background thread, and onAuthResult then receives the token on the
     * main thread.
     */
    public void onLoginResult(String info) {
        new AuthTask().execute(info);
    }
    /**
     * Clears the logged-in flag and password mode but leaves tokenData and userID as they were.
     */
    public void onLogout() {
        showToast("登出成功");
        for (IListener l:listeners)
            l.onLogout();
        LogoutManager.getInstance().logout();
        isLogined = false;
        isCheckAccountPwd="0";
    }
    public void onNewIntent(final Intent intent)
    {
        if (mContext != null){
            pendingCalls.post(new ServerCallback() {
                @Override
                public void run() {
                    LogUtil.d("onNewIntent!!!");
                    if (activityCallbacks != null) {
                        for (IActivityCallback t : activityCallbacks) {
                            LogUtil.e("onNewIntent");
                            t.onNewIntent(intent);
                        }
                    }
                }
            });
            if (isInited)
                pendingCalls.flush();
        }
    }
    public void onPause()
    {
        pendingCalls.post(new ServerCallback() {
            @Override
            public void run() {
                LogUtil.d("onPause!!!");
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onPause");
                        callback.onPause();
                    }
                }
            }
        });
        if (isInited)
            pendingCalls.flush();
    }
    /**
     * Sends the payload to the server on a background thread; the result is ignored.
     */
    public void onPayNotify(final String payload) {
        new AsyncTask<Void, Void, Void>() {
            protected Void doWork(Void... params) {
                VerifyApi.checkPay(payload);
                return null;
            }

            @Override
            protected Void doInBackground(Void... params) {
                return doWork(params);
            }
        }.execute(new Void[0]);
    }
    /**
     * Reports orderID_bg, which is "" unless pay fetched a server order.
     */
    public void onPayResult() {
        showToast("充值成功");
        for(IListener l:listeners)
            l.onPayResult(orderID_bg);
    }

    public void onRestart() {
        pendingCalls.post(new ServerCallback() {
            @Override
            public void run() {
                LogUtil.d("onRestart!!!");
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onRestart");
                        callback.onRestart();
                    }
                }
            }
        });
        if (isInited)
            pendingCalls.flush();
    }

    /**
     * -10 is the init-failure code: it clears isInited and stores msg so that the next reInit
     * dialog shows it. Every code, including -10, is then passed on to the listener.
     */
    public void onResult(int errorCode, String msg) {

        if(errorCode == -10){
            isInited = false;
            errMsg = msg;
            LogUtil.e("init faile!!!"+errMsg);
        }
        for(IListener l:listeners)
            l.onResult(errorCode,msg);

    }

    /**
     * Ignored until init has registered an Activity.
     */
    public void onResume() {
        if (mContext != null){
            pendingCalls.post(new ServerCallback() {
                @Override
                public void run() {
                    LogUtil.d("onResume!!!");
                    if (activityCallbacks != null) {
                        for (IActivityCallback callback : activityCallbacks) {
                            LogUtil.e("onResume");
                            callback.onResume();
                        }
                    }
                }
            });
            if (isInited)
                pendingCalls.flush();
        }
    }
    public void onStart() {
        pendingCalls.post(new ServerCallback() {
            @Override
            public void run() {
                LogUtil.d("onStart!!!");
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onStart");
                        callback.onStart();
                    }
                }
            }
        });
        if (isInited)
            pendingCalls.flush();
    }
    public void onStop() {
        pendingCalls.post(new ServerCallback() {
            @Override
            public void run() {
                LogUtil.d("onStop!!!");
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onStop");
                        callback.onStop();
                    }
                }
            }
        });
        if (isInited)
            pendingCalls.flush();
    }
    /**
     * Blocks the calling thread on get() until VerifyApi.createOrder returns, so it is meant to
     * run off the main thread, as pay arranges. It returns null when the SDK is not initialised or
     * the task is interrupted or fails.
     */
    @SuppressLint("StaticFieldLeak")
    public String order(final OrderParams order) {
        if (!isInited) {
            reInit();
            return null;
        }
        // Cleared first so a failed request returns null rather than the previous order's ID.
        orderID = null;
        try {
            // parseInt throws NumberFormatException here if userID is not numeric; that exception
            // is not caught.
            order.setUid(Integer.parseInt(userID));
            orderID = new AsyncTask<Object, Void, String>() {
                protected String requestOrder(Object[] params) {
                    SDKTools.checkPermission(chinaSDK.this.mContext);
                    return VerifyApi.createOrder(order);
                }

                protected void onOrderResult(String result) {
                }

                protected String doInBackground(Object[] objects) {
                    return this.requestOrder(objects);
                }

                protected void onPostExecute(String result) {
                    this.onOrderResult(result);
                }
            }.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return orderID;
    }
    /**
     * Starts a payment. On the main thread with isOpenNet, the work is moved to a new thread. On
     * that thread, a server order is fetched, and on code 1 its orderID and extension replace the
     * game's values before switchPay runs. Failures are reported as -50 on the main thread.
     */
    public void pay(final PayParams params, boolean isOpenNet) {

        if (!isInited) {
            reInit();
        } else if (tokenData == null) {
            onResult(-40, "用户未登录");
        }else{
            // The new thread calls pay again; Looper.myLooper() is null there, so that call skips
            // this branch and goes on to the order request below.
            if (isOpenNet && Looper.myLooper() == Looper.getMainLooper()) {
                // The order is fetched off the UI thread, so the game doesn't wait on the server.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        pay(params, true);
                    }
                }).start();
                return;
            }
            if (isOpenNet){
                String result = order(getOrderParams(params));
                if (result == null||result.equals("")) {
                    LogUtil.e("获取订单失败,result:"+result);
                    final String failure = "获取订单失败,result:"+result;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onResult(-50, failure);
                        }
                    });
                    return;
                }
                try {
                    JSONObject joInfo = new JSONObject(result);
                    JSONObject state = joInfo.optJSONObject("state");
                    JSONObject data = joInfo.optJSONObject("data");
                    int returnCode = state.optInt("code",0);
                    if (returnCode == 1){
                        LogUtil.e("获取订单成功,result:"+result);
                        // The server's order ID replaces the game's order ID and is also kept for
                        // onPayResult.
                        orderID_bg = data.optString("orderID");
                        String extension = data.optString("extension");

                        params.setOrderID(orderID_bg);
                        params.setExtension(extension);
                    }
                    else {
                        // The server message is only logged; the listener receives a generic text.
                        String msg = state.optString("msg", "获取订单失败");
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onResult(-50, "获取订单失败");
                            }
                        });
                        LogUtil.e("获取订单失败. state = " + returnCode + "; msg = " + msg);
                        return;
                    }
                } catch (JSONException e) {
                    LogUtil.e("获取订单异常,result:"+result);
                    e.printStackTrace();
                    // A response that is not valid JSON ends the payment without notifying the
                    // listener.
                    return;
                }
            }
            // With isOpenNet false, switchPay runs on the caller's thread using the game's own
            // order ID and extension.
            switchPay(params);
        }
    }
    public void postGiftCode(final String giftCode) {
        if (!isInited)
            reInit();
        else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ChannelRouter.getInstance().postGiftCode(giftCode);
                }
            });
        }
    }
    public void queryAntiAddiction() {
        if (!isInited)
            reInit();
        else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ChannelRouter.getInstance().queryAntiAddiction();
                }
            });
        }
    }
    public void realName() {
        if (!isInited)
            reInit();
        else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ChannelRouter.getInstance().realName();
                }
            });
        }
    }
    /**
     * Always posts rather than running the code inline, so even a caller on the main thread has
     * its runnable executed later.
     */
    public void runOnMainThread(Runnable runnable)
    {
        if (mainThreadHandler != null)
            mainThreadHandler.post(runnable);
        else if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }
    /**
     * Accepts only the first non-null callback; later calls are ignored, even with a different
     * object.
     */
    public void setActivityCallback(IActivityCallback actCallback) {
        if ((!this.activityCallbacks.contains(actCallback)) && (this.activityCallbacks.size() == 0) && (actCallback != null))
            this.activityCallbacks.add(actCallback);
    }
    /**
     * mergeChannel is "2" unless the loaded config has a MERGE_CHANNEL entry, which requires
     * onAppAttachBaseContext to have run first.
     */
    public void setMergeParams(String appId,String appKey)
    {
        this.mergeAppId = appId;
        this.mergeAppKey = appKey;
        this.mergeChannel = "2";
        if ((this.developInfo != null) && (this.developInfo.contains("MERGE_CHANNEL"))) {
            this.mergeChannel = developInfo.getString("MERGE_CHANNEL");
        }
    }
    /**
     * Accepts only the first non-null listener; later calls are ignored.
     */
    public void setSDKListener(IListener listener) {
        if (!listeners.contains(listener) && listeners.size() == 0 && listener != null)
            listeners.add(listener);
    }
    public void setSdkUserID(String userId)
    {
        sdkUserID = userId;
    }
    public void share(final ShareParams params) {
        if (!isInited)
            reInit();
        else runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ShareManager.getInstance().share(params);
                }
            });

    }
    /**
     * Callable from any thread. The text is always logged, but the toast appears only after init
     * has set mContext.
     */
    public void showToast(final String info)
    {
        LogUtil.e("" + info);
        if (mContext != null)
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Requires login. It fills in userID and userName from the token, then sends the data both to
     * ChannelRouter on the main thread and to the server on a background thread; the two calls run
     * independently, in no fixed order.
     */
    public void submitExtraData(final UserExtraData extraData) {
        if (!isLogined) {
            onResult(-40, "用户未登录");
            return;
        }
        extraData.setUserID(this.tokenData.getUserID());
        extraData.setUserName(this.tokenData.getSdkUsername());
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ChannelRouter.getInstance().submitExtraData(extraData);
            }
        });
        new AsyncTask<Void, Void, Void>() {
            protected Void doWork(Void... params) {
                VerifyApi.submitUserInfo(extraData);
                return null;
            }

            @Override
            protected Void doInBackground(Void... params) {
                return doWork(params);
            }
        }.execute(new Void[0]);
    }

    public void switchLogin() {
        if (!isInited)
            reInit();
        else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ChannelRouter.getInstance().switchLogin();
                }
            });
        }
    }
    /**
     * Verifies a channel login string in the background and hands the token to onAuthResult on the
     * main thread.
     */
    class AuthTask extends AsyncTask<String, Void, SDKToken> {
        protected SDKToken verifyToken(String... args){
            return VerifyApi.verifyLogin(args[0]);
        }
        protected void handleToken(SDKToken t) {
            chinaSDK.this.onAuthResult(t);
        }

        protected SDKToken doInBackground(String... params) {
            return this.verifyToken(params);
        }

        protected void onPostExecute(SDKToken t) {
            this.handleToken(t);
        }
    }
    /**
     * Used by the password dialog: args[0] is the {user, pwd, subChannel} JSON. It waits 1000 ms
     * before verifying, then returns the token to onAuthResult on the main thread.
     */
    class DelayedAuthTask extends AsyncTask<String, Void, SDKToken> {
        protected SDKToken verifyToken(String... args){
            String info = args[0];
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return VerifyApi.verifyChannelLogin(info);
        }
        protected void handleToken(SDKToken t) {
            chinaSDK.this.onAuthResult(t);
        }

        protected SDKToken doInBackground(String... params) {
            return this.verifyToken(params);
        }

        protected void onPostExecute(SDKToken t) {
            this.handleToken(t);
        }
    }
}
