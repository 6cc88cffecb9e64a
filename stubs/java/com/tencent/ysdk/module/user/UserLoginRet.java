/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): a login result. flag 0 and
 * ret 0 mean logged in.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public int ret;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public String accessToken = "";
    public String payToken = "";

    public int getUserType() {
        return 1;
    }

    public int getLoginType() {
        return platform;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", ret=" + ret + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
