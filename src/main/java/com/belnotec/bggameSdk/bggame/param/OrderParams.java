/*
 * Collects the fields of one SDK-server order through setters and renders them in toString as a
 * JSON object, each field under the key of the same name. Strings start empty and numbers at zero,
 * so an unset field is sent as "" or 0, while isClientPay starts as "1". The fields are private
 * and there are no getters, so the JSON text is the only way the values leave the object.
 */
package com.belnotec.bggameSdk.bggame.param;

import org.json.JSONObject;

/**
 * The order the SDK server creates for a purchase; {@link #toString} is the JSON that
 * {@code VerifyApi.createOrder} sends. Money and total are in cents.
 */
public class OrderParams {

    /**
     * Sent as the string "1", not a number, unless setIsClientPay replaces it.
     */
    private String isClientPay = "1";
    private int uid;
    private int nums;
    /**
     * Doubles, so both amounts are written as JSON numbers; setMoney and setTotal accept any
     * value, negatives and zero included.
     */
    private double money;
    private double total;
    private String gameOrder = "";
    private String productID = "";
    private String productName = "";
    private String roleID = "";
    private String roleName = "";
    private int roleLevel;
    private String serverID = "";
    private String serverName = "";
    private String notifyUrl = "";
    private String extension = "";

    public void setIsClientPay(String isClientPay) {
        this.isClientPay = isClientPay;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        try {
            // JSONObject.put with a null value removes that key, so a string field set to null is
            // left out of the text instead of appearing as null.
            return new JSONObject().put("isClientPay", isClientPay).put("uid", uid).put("nums", nums)
                    .put("money", money).put("total", total).put("gameOrder", gameOrder)
                    .put("productID", productID).put("productName", productName).put("roleID", roleID)
                    .put("roleName", roleName).put("roleLevel", roleLevel).put("serverID", serverID)
                    .put("serverName", serverName).put("notifyUrl", notifyUrl).put("extension", extension)
                    .toString();
        } catch (Exception e) {
            // Reached when a put throws, as for a NaN or infinite money or total; the whole order
            // then becomes "{}", not a partial object.
            return "{}";
        }
    }
}
