/*
 * Runs the login call on a new thread when the dialog is created, then sends LoginHandler message
 * 1 on success or 0 otherwise. On success the session gets a LoginResult filled from the response
 * data, plus tipInfo and a skipTip flag. The account also moves to the end of the saved list and
 * becomes the current one. On failure, resultData holds the server's msg or a fixed failure text.
 * ensureMinDuration runs between the call and the message.
 */
package com.sdk.inner.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.sdk.inner.base.LoginInfo;
import com.sdk.inner.base.LoginResult;
import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.log.Logger;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;
import com.sdk.inner.utils.AppUtils;

import org.json.JSONObject;

/**
 * Logs in on a worker thread while it shows, and hands the outcome to {@link LoginHandler}:
 * 1 logged in (the account saved as the current one), 0 refused with the server's message.
 */
public class LoginLoadingDialog extends LoadingDialog {

    final Context activity;
    final String loginExtra;
    /**
     * Stays "" on success; only the failure paths set it.
     */
    String resultData = "";
    private final String account;
    private final String password;
    private final Handler handler;

    public LoginLoadingDialog(Context activity, String account, String password, String loginExtra) {
        super(activity, account, "正在登录...");
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.loginExtra = loginExtra;
        this.handler = new LoginHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The outcome is fixed before ensureMinDuration, so waiting does not change it.
                int what = login() ? 1 : 0;
                ensureMinDuration();
                handler.sendEmptyMessage(what);
            }
        }).start();
    }

    private boolean login() {
        PaymentSession session = PlatformHelper.getInstance().getSession();
        try {
            RequestResult result = PlatformHelper.getInstance().getApi().login(account, password, loginExtra);
            Logger.debug("login result:" + result);
            // A missing or non-numeric code makes getInt throw, which ends in the catch below with
            // the fixed failure text.
            if (result.state.getInt("code") != 1) {
                // optString gives "" when the server sends no msg.
                resultData = result.state.optString("msg");
                return false;
            }
            JSONObject data = result.data;
            LoginResult login = new LoginResult();
            login.setSessionId(data.optString("sessionId"));
            login.setUuid(data.optString("uuid"));
            // Falls back to the account that was typed when the response has no username.
            login.setUsername(data.optString("username", account));
            login.setNickname(data.optString("nickname"));
            login.setExtension(data.optString("extension"));
            login.setPlayUrl(data.optString("playUrl"));
            login.setTrueName(data.optBoolean("trueName"));
            login.setTrueNameSwitch(data.optBoolean("trueNameSwitch"));
            login.setAdult(data.optBoolean("isAdult"));
            login.setOldUser(data.optBoolean("isOldUser"));
            session.loginResult = login;
            session.tipInfo = data.optString("tipInfo");
            // optString returns "" when tipInfo is absent, so a missing tip also sets skipTip to
            // true.
            session.skipTip = session.tipInfo.isEmpty();

            int saved = session.loginInfos.indexOf(new LoginInfo(account, password));
            // A saved entry that equals a fresh one for this account is reused as the same object,
            // so state it already holds, such as its tip mark, is kept.
            LoginInfo info = saved < 0 ? new LoginInfo(account, password) : session.loginInfos.get(saved);
            // Stores the password just typed on the entry, whether it is reused or new.
            info.setP(password);
            // Moves the entry to the end of the list and writes the list to storage.
            AppUtils.addLoginInfo(activity, session.loginInfos, info);
            session.currentLoginInfo = info;
            return true;
        } catch (Exception e) {
            Logger.error("login:" + e);
            resultData = "登录失败";
            return false;
        }
    }
}
