package com.sdk.inner.base;

import com.sdk.ChannelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's state for one game session: the device, the saved and current accounts, the
 * login, and the payment in progress.
 */
public class PaymentSession {

    public ChannelListener listener;
    /** The sub-channel the game logs in through (the extra sent with each account call). */
    public String gameType = "";
    public String uuid = "";
    public String deviceId = "";

    /** Account and password given at login start (the init task's form values). */
    public String userName = "";
    public String password = "";
    /** Account whose password is being reset. */
    public String account = "";

    public List<LoginInfo> loginInfos = new ArrayList<>();
    public LoginInfo currentLoginInfo;
    public LoginInfo cachedInfo;
    public String tempAccount;
    public String registerAccount;
    public String registerPassword;

    /**
     * Set true in PlatformHelper.onLogin and false in dispatchLogout. Pay and logout refuse to go
     * on while it is false.
     */
    public boolean isLogin = false;
    public LoginResult loginResult;
    /** The server's tip text for the account just logged in; empty when it asks for no tip. */
    public String tipInfo = "";
    public boolean skipTip = true;

    public PayParams payParams;
    /**
     * Cleared by both onPaySuccess and onPayFail.
     */
    public boolean waitingWechatResult = false;
    public boolean wechatPayStarted = false;

    /** One payment as the game asked for it, and the platform's order id once created. */
    public static class PayParams {
        public String price;
        public String serverName;
        public String serverId;
        public String roleName;
        public String roleId;
        public String roleLevel;
        public String goodsName;
        public int productId;
        public String cpOrderId;
        public String extension;
        public String channel;
        public String userName;
        /**
         * Empty until the order is created, then filled from the server's orderId.
         */
        public String orderId;

        public String getUserName() {
            return userName;
        }

        public String getPrice() {
            return price;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
