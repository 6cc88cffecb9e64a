/*
 * Holds the outcome of a login check: either a failure with an error message, or the user IDs,
 * names, token, game URL and extension that the server returned. The constructor chosen sets the
 * suc flag: false for the no-argument and message-only forms, true for the two field-filling
 * forms. toString renders the state as a JSON string.
 */
package com.belnotec.bggameSdk.bggame.verify;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToken {
    private String userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token_bg;
    private String gameUrl;
    private String extension;
    /**
     * Only the field-filling constructors and setSuc make this true; in the field-filling
     * constructors errorMsg stays null.
     */
    private boolean suc;
    private String errorMsg;

    /**
     * Set only by the eight-argument constructor or its setter; null otherwise.
     */
    private String switchLoginInfo;

    /**
     * Failure with an empty message, which parseToken returns when there is no reply or the reply
     * cannot be parsed.
     */
    public SDKToken() {
        this.suc = false;
        this.errorMsg = "";
    }

    public SDKToken(String errorMsg) {
        this.suc = false;
        this.errorMsg = errorMsg;
    }

    public SDKToken(String userID, String sdkUserID, String username, String sdkUsername, String token_bg, String gameUrl, String extension, String switchLoginInfo) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token_bg = token_bg;
        this.gameUrl = gameUrl;
        this.extension = extension;
        this.suc = true;
        this.switchLoginInfo = switchLoginInfo;
    }

    /**
     * Same as the eight-argument form, but leaves switchLoginInfo null.
     */
    public SDKToken(String userID, String sdkUserID, String username, String sdkUsername, String token_bg, String gameUrl, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token_bg = token_bg;
        this.gameUrl = gameUrl;
        this.extension = extension;
        this.suc = true;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExtension() {
        return extension;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getSwitchLoginInfo() {
        return switchLoginInfo;
    }

    public String getToken_bg() {
        return token_bg;
    }

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setSwitchLoginInfo(String switchLoginInfo) {
        this.switchLoginInfo = switchLoginInfo;
    }

    public void setToken_bg(String token_bg) {
        this.token_bg = token_bg;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Writes the same field as setToken_bg.
     */
    public void setbgToken(String token_bg) {
        this.token_bg = token_bg;
    }

    @Override
    public String toString() {
        // Null fields are dropped from the output because org.json's put removes a key when given
        // null. gameUrl is written under playUrl, the key parseToken reads, and switchLoginInfo is
        // not written at all.
        JSONObject object = new JSONObject();
        try {
            object.put("", this.suc);
            object.put("errorMsg", this.errorMsg);
            object.put("userID", this.userID);
            object.put("sdkUserID", this.sdkUserID);
            object.put("username", this.username);
            object.put("sdkUsername", this.sdkUsername);
            object.put("token_bg", this.token_bg);
            object.put("playUrl", this.gameUrl);
            object.put("extension", this.extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
