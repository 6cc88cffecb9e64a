/*
 * Holds one payment. The thirteen request values are final fields set once by the constructor and
 * read through getters; orderId and payUrl are the only mutable fields, empty until the server's
 * order is stored with their setters. Price and role level are kept as text and goodsId as an int,
 * so callers convert before constructing.
 */
package com.belnotec.sdk.pay.inner.base;

/**
 * One payment: what the game asked for (in the order {@code PlatformManager.pay} passes it) and,
 * once the server made the order, its id and pay page.
 */
public class OrderInfo {

    private final String udid;
    private final String username;
    private final String price;
    private final String serverName;
    private final String serverId;
    private final String roleName;
    private final String roleId;
    private final String roleLevel;
    private final String goodsName;
    private final int goodsId;
    private final String cpOrder;
    private final String extendsInfo;
    private final String subChannel;
    /**
     * Start as "" rather than null, so getOrderId or getPayUrl before the server replies returns
     * an empty string.
     */
    private String orderId = "";
    private String payUrl = "";

    /**
     * Parameters are positional and twelve of them are strings, so swapping two string arguments,
     * such as serverName and serverId, compiles and mixes the fields; keep the order
     * PlatformManager.pay passes them in.
     */
    public OrderInfo(String udid, String username, String price, String serverName, String serverId,
                     String roleName, String roleId, String roleLevel, String goodsName, int goodsId,
                     String cpOrder, String extendsInfo, String subChannel) {
        this.udid = udid;
        this.username = username;
        this.price = price;
        this.serverName = serverName;
        this.serverId = serverId;
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.goodsName = goodsName;
        this.goodsId = goodsId;
        this.cpOrder = cpOrder;
        this.extendsInfo = extendsInfo;
        this.subChannel = subChannel;
    }

    public String getUdid() {
        return udid;
    }

    public String getUsername() {
        return username;
    }

    public String getPrice() {
        return price;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    /**
     * Returns extendsInfo; extends alone is a Java keyword and cannot be a field name.
     */
    public String getExtends() {
        return extendsInfo;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
