/*
 * Stand-in for the jw channel SDK's types (outside code that cannot be had here): the channel's
 * login answer, signed for the RH server.
 */
package com.pelmetor.common;

public class LoginMessageInfo {
    private final String uid;
    private final String userName;
    private final String token;
    private final String timestamp;
    private final String sign;

    public LoginMessageInfo(String uid, String userName, String token, String timestamp, String sign) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getMessage() {
        return "登录成功";
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getVerifySign() {
        return sign;
    }
}
