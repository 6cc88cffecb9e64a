/*
 * Stand-in for the RH server (the `rh.*` calls of com.dordavex.rh.SdkBase): init (with an update
 * when a test asks for one), the check of the jw channel's signed login, payment orders whose
 * data arrive 3DES-encrypted under the app key, and role data. Answers come in the shapes the
 * beans parse (InitMessage, UserMessage, PayMessage, Notice). Each call's sign is checked.
 */
package com.belnotec.stub;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class RHServices {

    private final String gameNo;
    private final String appKey;
    private int nextOrder = 3000;
    public volatile boolean initRefused = false;
    public volatile boolean loginRefused = false;
    public volatile boolean payRefused = false;
    public volatile boolean update = false;
    public volatile boolean forcedUpdate = false;
    public volatile String updateUrl = "https://rh-server.example/game-2.apk";
    public volatile JSONObject lastPayment;
    public volatile JSONObject lastRole;

    public RHServices(SdkServer server, String gameNo, String appKey) {
        this.gameNo = gameNo;
        this.appKey = appKey;
        server.on("rh.init", checked(f -> new JSONObject().put("Result", !initRefused)
                .put("Msg", initRefused ? "游戏未上线" : "初始化成功").put("Connect_Msg", "，请联系客服")
                .put("Data", new JSONObject().put("ifOpenSelf", "0").put("update", update)
                        .put("type", forcedUpdate ? "1" : "0").put("url", updateUrl).put("info", "<p>新版本</p>")
                        .put("adv", "0").put("init", new JSONObject().put("payRate", 10)))));
        server.on("rh.login", checked(f -> {
            String expected = PlatformServices.md5(f.get("uid") + f.get("token") + f.get("timestamp") + appKey);
            if (loginRefused || !expected.equals(f.get("channelSign"))) {
                return new JSONObject().put("Result", false).put("Msg", "登录异常").put("Data", JSONObject.NULL).toString();
            }
            String token = PlatformServices.md5("rh:" + f.get("uid"));
            return new JSONObject().put("Result", true).put("Msg", "登录成功").put("Token", token)
                    .put("Data", new JSONObject().put("Uid", f.get("uid")).put("Username", f.get("username"))
                            .put("Timestamp", f.get("timestamp")).put("Token", token).put("Sign", f.get("channelSign"))
                            .put("cid", "c" + f.get("uid")).put("SjToken", token).put("UserType", 1)).toString();
        }));
        server.on("rh.pay", checked(f -> {
            try {
                lastPayment = new JSONObject(decrypt(f.get("data")));
                if (payRefused) {
                    throw new IllegalStateException("refused");
                }
            } catch (Exception e) {
                return new JSONObject().put("Result", false).put("Msg", "支付数据错误").put("Data", JSONObject.NULL).toString();
            }
            String orderId;
            synchronized (this) {
                orderId = "RH" + (nextOrder++);
            }
            return new JSONObject().put("Result", true).put("Msg", "下单成功").put("Data", new JSONObject()
                    .put("orderid", orderId).put("ifOpenSelf", "0").put("Uid", lastPayment.optString("uid"))).toString();
        }));
        server.on("rh.role", checked(f -> {
            lastRole = new JSONObject(f.get("role"));
            return new JSONObject().put("Result", true).put("Msg", "ok").toString();
        }));
    }

    private String decrypt(String data) throws Exception {
        byte[] keyBytes = new byte[24];
        byte[] given = appKey.getBytes("UTF-8");
        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] = given[i % given.length];
        }
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes)),
                new IvParameterSpec(Arrays.copyOf(keyBytes, 8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), "UTF-8");
    }

    private interface Handler {
        Object apply(Map<String, String> form) throws Exception;
    }

    private Function<Map<String, String>, String> checked(Handler handler) {
        return form -> {
            if (!gameNo.equals(form.get("appid")) || !PlatformServices.sign(form, appKey).equals(form.get("sign"))) {
                return "{\"Result\":false,\"Msg\":\"签名错误\",\"Data\":{}}";
            }
            try {
                return handler.apply(form).toString();
            } catch (Exception e) {
                return "{\"Result\":false,\"Msg\":\"bad request\",\"Data\":{}}";
            }
        };
    }
}
