/*
 * Holds one role event of the game, its kind in dataType, plus account, server, role, level and
 * pay text, and toString turns all ten fields into JSON under their own names. Every string starts
 * empty and dataType starts at 0, which matches none of the five constants, so an event sent
 * without setDataType carries 0. userID and userName have setters only, so they leave the object
 * only through toString.
 */
package com.belnotec.bggameSdk.bggame.param;

import org.json.JSONObject;

/**
 * The role data the game submits (select server, create role, enter game, level up, exit);
 * {@link #toString} is the JSON that {@code VerifyApi.submitUserInfo} sends.
 */
public class UserExtraData {

    /**
     * Values 1 to 5; setDataType stores any int, so a value outside this range passes through
     * unchanged.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;

    private int dataType;
    private String userID = "";
    private String userName = "";
    private String serverID = "";
    private String serverName = "";
    private String roleID = "";
    private String roleName = "";
    /**
     * Text here, unlike the int level in PayParams and OrderParams, so a level "12" is sent as a
     * JSON string, not a number.
     */
    private String roleLevel = "";
    private String payLevel = "";
    private String extension = "";

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        try {
            // Only string fields can be absent: JSONObject.put removes a key whose value is null,
            // so a field set to null is missing from the text while the int dataType is always
            // written.
            return new JSONObject().put("dataType", dataType).put("userID", userID).put("userName", userName)
                    .put("serverID", serverID).put("serverName", serverName).put("roleID", roleID)
                    .put("roleName", roleName).put("roleLevel", roleLevel).put("payLevel", payLevel)
                    .put("extension", extension).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
