/*
 * Mutable bean filled from a channel login. Every string field starts empty rather than null and
 * result starts false, so readers get an empty value until a setter runs. SdkBase.startLogin reads
 * only uid, userName, token, timestamp and sign when sending it to the RH server.
 */
package com.dordavex.rh.entity;

/**
 * The channel's login answer, as the RH server checks it.
 */
public class RHUserInfo {
    private boolean result;
    private String message = "";
    private String uid = "";
    private String userName = "";
    private String token = "";
    private String timestamp = "";
    private String sign = "";
    private String verifySign = "";

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The channel's own sign, which is sent to the RH server as channelSign.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVerifySign() {
        return verifySign;
    }

    public void setVerifySign(String verifySign) {
        this.verifySign = verifySign;
    }
}
