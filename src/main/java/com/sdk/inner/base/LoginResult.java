/*
 * Plain holder for the outcome of a login: session and user identifiers, a display name, extension
 * text, a play URL, and four flags. The flags are old user, adult, real name and real-name switch,
 * and all four start false. The string fields start null until set, and no setter checks its
 * input. toString lists every field for logging.
 */
package com.sdk.inner.base;

/**
 * 登陆接口返回结果
 */
public class LoginResult {

    // 是否老用户
    private boolean isOldUser = false;

    private String nickname;

    private String playUrl;

    private String sessionId;

    private String uuid;

    private String extension;

    // 用户名
    private String username;

    /**
     * trueName and trueNameSwitch are separate flags, read through isTrueName and
     * isTrueNameSwitch, so setting one leaves the other unchanged.
     */
    private boolean trueName = false;

    private boolean trueNameSwitch = false;

    // 是否成年人
    private boolean isAdult = false;

    public String getExtension() {
        return extension;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public boolean isOldUser() {
        return isOldUser;
    }

    public boolean isTrueName() {
        return trueName;
    }

    public boolean isTrueNameSwitch() {
        return trueNameSwitch;
    }

    /**
     * isAdult defaults to false, so a result that never passes through setAdult reads as not
     * adult.
     */
    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOldUser(boolean oldUser) {
        isOldUser = oldUser;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTrueName(boolean trueName) {
        this.trueName = trueName;
    }

    public void setTrueNameSwitch(boolean trueNameSwitch) {
        this.trueNameSwitch = trueNameSwitch;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and booleans are printed bare, for example
        // sessionId='abc', isAdult=false; an unset string shows as 'null', and quotes inside
        // values are not escaped.
        return "LoginResult{" +
                "sessionId='" + sessionId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", extension='" + extension + '\'' +
                ", trueName=" + trueName +
                ", trueNameSwitch=" + trueNameSwitch +
                ", isAdult=" + isAdult +
                ", isOldUser=" + isOldUser +
                ", playUrl='" + playUrl + '\'' +
                '}';
    }
}
