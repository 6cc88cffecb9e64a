/*
 * Plain holder of one role's fields. All strings default to empty except the two long counters,
 * and toString serializes everything into a flat JSON object under the same names.
 */
package com.dordavex.rh.entity;

import org.json.JSONObject;

/**
 * The game's role data ({@code setExtData}); {@link #toString} is the JSON the RH server takes.
 */
public class GameRoleInfo {
    public String agent = "";
    public String roleId = "";
    public String roleName = "";
    public String roleLevel = "";
    public String balance = "";
    public String roleCreateTime = "";
    public String zoneId = "";
    public String zoneName = "";
    public String paymentLevel = "";
    public String extendstr = "";
    public long time;
    public long curgrade;

    @Override
    public String toString() {
        try {
            // Each field goes in under its own name; if building the JSON fails, the text falls
            // back to an empty object instead of throwing.
            return new JSONObject().put("agent", agent).put("roleId", roleId).put("roleName", roleName)
                    .put("roleLevel", roleLevel).put("balance", balance).put("roleCreateTime", roleCreateTime)
                    .put("zoneId", zoneId).put("zoneName", zoneName).put("paymentLevel", paymentLevel)
                    .put("extendstr", extendstr).put("time", time).put("curgrade", curgrade).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
