/*
 * Holds one role event report: the user, the server and role, an event type code, extra strings,
 * and a device code read at construction. The constructor fills every field except channel, which
 * stays empty until setChannel is called. Getters and setters then read or replace single values.
 * toString turns the object into JSON object text whose values are all strings.
 */
package com.sdk.inner.base;

import com.sdk.inner.platform.PlatformHelper;

import org.json.JSONObject;

/**
 * 额外传递信息实体类
 */
public class ExtraData {

    // 选择服务器
    public static final String TYPE_SELECT_SERVER = "1";
    // 创建角色
    public static final String TYPE_CREATE_ROLE = "2";
    // 进入游戏
    public static final String TYPE_ENTER_GAME = "3";
    // 等级提升
    public static final String TYPE_LEVEL_UP = "4";
    //退出游戏
    public static final String TYPE_EXIT_GAME = "5";

    // 用户的用户ID
    private String uid = "";
    // 事件 1：角色选区、2：创建角色、3：进入游戏、4：等级提升、5：退出游戏
    private String type = "0";
    // 用户名
    private String userName = "";
    // 区服ID
    private String serverID = "";
    // 区服名
    private String serverName = "";
    // 角色ID
    private String roleID = "";
    // 角色名
    private String roleName = "";
    // 角色等级
    private String roleLV = "";
    // 充值金额累积
    private String rechargeLV = "";
    // 当前渠道
    private String channel = "";
    // 设备码
    private String device_Code = "";
    // 额外数据
    private String extendstr = "";
    // 子渠道
    private String subChannel = "";

    /**
     * Every argument is stored as given, including null, which replaces the empty-string default;
     * the constructor has no channel or device code parameter.
     */
    public ExtraData(String uid, String type, String userName, String serverID,
                     String serverName, String roleID, String roleName, String roleLV,
                     String rechargeLV, String extendstr, String subChannel) {

        this.uid = uid;

        // type is expected to be one of the TYPE_ constants "1" to "5", but it is not checked, so
        // any string is kept.
        this.type = type;

        this.userName = userName;

        this.serverID = serverID;

        this.serverName = serverName;

        this.roleID = roleID;

        this.roleName = roleName;

        this.roleLV = roleLV;

        this.rechargeLV = rechargeLV;

        // The device code is taken from the shared PlatformHelper at construction time;
        // getDeviceInfo() must return a non-null object here, or construction throws
        // NullPointerException.
        this.device_Code = PlatformHelper.getInstance().getDeviceInfo().deviceCode;

        this.extendstr = extendstr;

        this.subChannel = subChannel;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_Code() {
        return device_Code;
    }

    public String getExtendstr() {
        return extendstr;
    }

    public String getRechargeLV() {
        return rechargeLV;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLV() {
        return roleLV;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Only this setter can give channel a value, since the constructor leaves it empty.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Replaces the device code captured at construction.
     */
    public void setDevice_Code(String device_Code) {
        this.device_Code = device_Code;
    }

    public void setExtendstr(String extendstr) {
        this.extendstr = extendstr;
    }

    public void setRechargeLV(String rechargeLV) {
        this.rechargeLV = rechargeLV;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLV(String roleLV) {
        this.roleLV = roleLV;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String user) {
        this.userName = user;
    }

    @Override
    public String toString() {
        // Each value is quoted and escaped as JSON; a null field is written as the text null
        // inside quotes. The channel field is not included in the output.
        return "{\"uid\":" + quoted(uid) + ",\"type\":" + quoted(type) + ",\"userName\":" + quoted(userName) + ",\"serverID\":" + quoted(serverID) + ",\"serverName\":" + quoted(serverName) + ",\"roleID\":" + quoted(roleID) + ",\"roleName\":" + quoted(roleName) + ",\"roleLV\":" + quoted(roleLV) + ",\"rechargeLV\":" + quoted(rechargeLV) +
                ",\"device_Code\":" + quoted(device_Code) + ",\"extendstr\":" + quoted(extendstr) + ",\"subChannel\":" + quoted(subChannel) + "}";
    }

    /**
     * JSONObject.quote adds surrounding quotes and escapes quotes, backslashes and control
     * characters; for example a roleName of Tom "X" is written as "Tom \"X\"".
     */
    private static String quoted(String value) {
        return JSONObject.quote(String.valueOf(value));
    }
}
