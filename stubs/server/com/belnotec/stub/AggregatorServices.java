/*
 * Stand-in for the aggregator's SDK server (the `us.*` and `cp.*` services of VerifyApi): the
 * channel info, the check of a channel's login (against the own platform's stand-in, or the YSDK
 * stand-in's token rule), the account
 * and password login, orders with new ids, role data and pay checks. Each call's sign
 * (MD5 of "service=..appID=..[channelID=..][subChannel=..]extension=.." and the app key) is
 * checked.
 */
package com.belnotec.stub;

import org.json.JSONObject;

import java.util.Map;
import java.util.function.Function;

public class AggregatorServices {

    private final String appId;
    private final String appKey;
    private final PlatformServices platform;
    private int nextOrder = 9000;
    public volatile int sdkChannelID = 2;
    public volatile String isCheckAccountPwd = "0";
    /** The channel's settings that the channel info hands on (appid, cpLoginKey). */
    public volatile String channelExtension = "{\"appid\":\"1001\",\"cpLoginKey\":\"key-1001\"}";
    /** The extension an order answers with (payCooperation, appid, cpLoginKey for the pay SDK). */
    public volatile String orderExtension = "{\"payCooperation\":0}";
    public volatile boolean channelInfoFails = false;
    public volatile JSONObject lastOrder;
    public volatile JSONObject lastRole;
    public volatile String lastOrderId;
    public volatile String lastPayCheck;

    public AggregatorServices(SdkServer server, String appId, String appKey, PlatformServices platform) {
        this.appId = appId;
        this.appKey = appKey;
        this.platform = platform;
        server.on("us.info.channel", checked(f -> channelInfoFails ? SdkServer.error(0, "渠道未开通")
                : PlatformServices.ok(new JSONObject().put("sdkChannelID", sdkChannelID)
                        .put("isCheckAccountPwd", isCheckAccountPwd).put("extension", channelExtension))));
        server.on("us.login.check", checked(f -> {
            JSONObject token = new JSONObject(f.get("extension"));
            if (token.has("open_id")) {
                // YSDK: Tencent's access token of an open id (the YSDK stand-in's rule)
                String openId = token.optString("open_id");
                return PlatformServices.md5(openId).equals(token.optString("accessToken"))
                        ? login("ysdk-" + openId) : SdkServer.error(0, "token无效");
            }
            String account = platform.accountOfSession(token.optString("token"));
            return account == null ? SdkServer.error(0, "token无效") : login(account);
        }));
        server.on("us.login.channel", checked(f -> {
            JSONObject form = new JSONObject(f.get("extension"));
            return platform.checkPassword(form.optString("user"), form.optString("pwd"))
                    ? login(form.optString("user")) : SdkServer.error(0, "账号或密码错误");
        }));
        server.on("cp.pay.create", checked(f -> {
            lastOrder = new JSONObject(f.get("extension"));
            synchronized (this) {
                lastOrderId = "BG" + (nextOrder++);
            }
            return PlatformServices.ok(new JSONObject().put("orderID", lastOrderId).put("extension", orderExtension));
        }));
        server.on("us.info.user", checked(f -> {
            lastRole = new JSONObject(f.get("extension"));
            return PlatformServices.ok(new JSONObject());
        }));
        server.on("us.pay.checkPay", checked(f -> {
            lastPayCheck = new JSONObject(f.get("extension")).optString("orderID");
            return PlatformServices.ok(new JSONObject());
        }));
    }

    private String login(String account) throws Exception {
        String uid = PlatformServices.md5(account).substring(0, 12);
        return PlatformServices.ok(new JSONObject().put("userID", String.valueOf(Math.abs(account.hashCode())))
                .put("sdkUserID", uid).put("username", account).put("sdkUserName", account)
                .put("token", PlatformServices.md5(uid + appKey)).put("extension", "{}"));
    }

    private interface Handler {
        String apply(Map<String, String> form) throws Exception;
    }

    private Function<Map<String, String>, String> checked(Handler handler) {
        return form -> {
            String service = form.get("service");
            String head = "service=" + service + "appID=" + form.get("appID");
            String tail = "extension=" + form.get("extension") + appKey;
            String channel = form.containsKey("channelID") ? "channelID=" + form.get("channelID") : "";
            String sign = form.get("sign");
            boolean signed = PlatformServices.md5(head + channel + tail).equals(sign)
                    || PlatformServices.md5(head + channel + "subChannel=100" + tail).equals(sign);
            if (!appId.equals(form.get("appID")) || !signed) {
                return SdkServer.error(0, "签名错误");
            }
            try {
                return handler.apply(form);
            } catch (Exception e) {
                return SdkServer.error(-1, "bad request: " + e);
            }
        };
    }
}
