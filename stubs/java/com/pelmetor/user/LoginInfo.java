/*
 * Stand-in for the jw channel SDK's types (outside code that cannot be had here): login request.
 */
package com.pelmetor.user;

public class LoginInfo {
    private int appid;
    private String appkey = "";
    private String agent = "";
    private String server_id = "";
    private int oritation;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public int getOritation() {
        return oritation;
    }

    public void setOritation(int oritation) {
        this.oritation = oritation;
    }
}
