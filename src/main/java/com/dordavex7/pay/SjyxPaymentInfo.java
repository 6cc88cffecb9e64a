/*
 * Holds one purchase request as plain mutable properties: the app id and key, agent, server, role,
 * product, amounts, bill number and extra info. Every String field starts as an empty string
 * rather than null, so its getter returns that empty string until the setter runs, while appId
 * reads 0. The setters store whatever they are given, null included, with no checking, trimming or
 * conversion. Amount and gameMoney stay text, so any numeric parsing happens where they are read.
 */
package com.dordavex7.pay;

/**
 * A payment as the game asks the RH core for it.
 */
public class SjyxPaymentInfo {
    /**
     * A primitive int, so it reads 0 until setAppId runs, unlike the String fields below, which
     * start empty.
     */
    private int appId;
    private String appKey = "";
    private String agent = "";
    private String serverId = "";
    private String rolename = "";
    private String level = "";
    private String roleid = "";
    private String gameuid = "";
    private String productname = "";
    private String gameMoney = "";
    /**
     * Kept exactly as given, so a value such as "6.00" is neither rounded nor validated here.
     */
    private String amount = "";
    private String billNo = "";
    private String extraInfo = "";
    private String uid = "";
    private String productId = "";

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getGameuid() {
        return gameuid;
    }

    public void setGameuid(String gameuid) {
        this.gameuid = gameuid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stores the reference as passed, so passing null replaces the empty default and later readers
     * see null.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
