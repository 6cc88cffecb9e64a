/*
 * Carries one purchase request between the game and the pay plugins as plain getter and setter
 * pairs, with toString giving the same fields as a JSON object under their own names. Defaults are
 * empty strings, price 0, buyNum 1 and ratio 10, so a request built without any setter still
 * serialises to a full object. Nothing here validates or derives values; each setter stores its
 * argument as given.
 */
package com.belnotec.bggameSdk.bggame.param;

import org.json.JSONObject;

/**
 * A purchase as the game asks for it: the product, price (per item) and count, the role, and
 * the order id and extension the SDK server gives it.
 */
public class PayParams {

    private String productID = "";
    private String productName = "";
    /**
     * Per item, so the sum for a request is price times buyNum, e.g. 6.0 and 2 give 12.0; no field
     * holds that product.
     */
    private double price;
    /**
     * Starts at 1, so a request without setBuyNum counts one item; setBuyNum accepts any int, zero
     * or negative included.
     */
    private int buyNum = 1;
    /**
     * Defaults to 10 when the game never calls setRatio; setRatio stores any int unchecked.
     */
    private int ratio = 10;
    private String serverID = "";
    private String serverName = "";
    private String roleID = "";
    private String roleName = "";
    private int roleLevel;
    private String payNotifyUrl = "";
    private String orderID = "";
    private String extension = "";

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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
            // A string field set to null is dropped from the text, because JSONObject.put removes
            // a key whose value is null.
            return new JSONObject().put("productID", productID).put("productName", productName)
                    .put("price", price).put("buyNum", buyNum).put("ratio", ratio).put("serverID", serverID)
                    .put("serverName", serverName).put("roleID", roleID).put("roleName", roleName)
                    .put("roleLevel", roleLevel).put("payNotifyUrl", payNotifyUrl).put("orderID", orderID)
                    .put("extension", extension).toString();
        } catch (Exception e) {
            // Returned when a put throws, as for a NaN or infinite price, so the caller gets an
            // empty JSON object rather than an exception.
            return "{}";
        }
    }
}
