/*
 * Stand-in for the own platform's server (the `pt.*` services that com.sdk's ApiService and
 * OrderService post): accounts in memory (register creates, login checks the password hash),
 * sessions, phone codes, notices, orders with new ids and balances. Every call's sign is checked
 * with the app's key. An order is unpaid until a test's own call marks it paid.
 */
package com.belnotec.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class PlatformServices {

    private final Map<String, String> appKeys = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    private final Map<String, BigDecimal> balances = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextOrder = 1000;
    public volatile String tipInfo = "";
    public volatile String notice = "";
    public volatile JSONObject lastRole;
    public volatile String lastOrderId;
    public volatile String lastInitChannel;
    public volatile String payChannels = "[\"3\",\"10\",\"6\",\"4\"]";

    public PlatformServices(SdkServer server, String appId, String appKey) {
        appKeys.put(appId, appKey);
        on(server, "pt.init", f -> {
            lastInitChannel = f.get("channel");
            return ok(new JSONObject());
        });
        on(server, "pt.register", this::register);
        on(server, "pt.login", this::login);
        on(server, "pt.role", f -> {
            lastRole = new JSONObject(f.get("roleData"));
            return ok(new JSONObject());
        });
        on(server, "pt.phoneCode", f -> {
            phoneCodes.put(f.get("phone"), String.valueOf(100000 + random.nextInt(900000)));
            return ok(new JSONObject());
        });
        on(server, "pt.phoneRegister", this::phoneRegister);
        on(server, "pt.resetPassword", f -> {
            if (!passwords.containsKey(f.get("account"))) {
                return SdkServer.error(0, "账号不存在");
            }
            passwords.put(f.get("account"), f.get("password"));
            return ok(new JSONObject());
        });
        on(server, "pt.notice", f -> ok(new JSONObject().put("notices", notice.isEmpty() ? new JSONArray()
                : new JSONArray().put(new JSONObject().put("id", 1).put("content", notice)))));
        on(server, "pt.order", this::order);
        on(server, "pt.pay", f -> withOrder(f, order -> ok(new JSONObject()
                .put("payUrl", server.url() + "pay/" + f.get("orderId") + "?channel=" + f.get("payChannel")))));
        on(server, "pt.balancePay", f -> withOrder(f, this::balancePay));
        on(server, "pt.queryOrder", f -> withOrder(f, order -> order.getBoolean("paid")
                ? ok(new JSONObject()) : SdkServer.error(0, "订单未支付")));
    }

    /** A test's own call: the order is paid from now on. */
    public void markPaid(String orderId) throws Exception {
        orders.get(orderId).put("paid", true);
    }

    /** A test's own call: the SMS that the phone would get. */
    public String phoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    public void setBalance(String account, String amount) {
        balances.put(account, new BigDecimal(amount));
    }

    /** A test's own call: an account as if registered before. */
    public void addAccount(String account, String password) {
        passwords.put(account, md5(password));
    }

    /** The account logged in with this session id, or null. */
    public String accountOfSession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public boolean checkPassword(String account, String password) {
        return md5(password).equals(passwords.get(account));
    }

    public boolean hasAccount(String account) {
        return passwords.containsKey(account);
    }

    private interface Handler {
        String apply(Map<String, String> form) throws Exception;
    }

    private interface OrderHandler {
        String apply(JSONObject order) throws Exception;
    }

    /** Registers a service that answers only correctly signed calls. */
    private void on(SdkServer server, String service, Handler handler) {
        Function<Map<String, String>, String> checked = form -> {
            String key = appKeys.get(form.get("appid"));
            if (key == null || !sign(form, key).equals(form.get("sign"))) {
                return SdkServer.error(-2, "签名错误");
            }
            try {
                return handler.apply(form);
            } catch (Exception e) {
                return SdkServer.error(-1, "bad request: " + e);
            }
        };
        server.on(service, checked);
    }

    private String register(Map<String, String> f) throws Exception {
        if (passwords.putIfAbsent(f.get("account"), f.get("password")) != null) {
            return SdkServer.error(0, "账号已存在");
        }
        return ok(new JSONObject());
    }

    private String phoneRegister(Map<String, String> f) throws Exception {
        String code = phoneCodes.get(f.get("phone"));
        if (code == null || !code.equals(f.get("code"))) {
            return SdkServer.error(0, "验证码错误");
        }
        return register(f);
    }

    private String login(Map<String, String> f) throws Exception {
        String account = f.get("account");
        String hash = passwords.get(account);
        if (hash == null) {
            return SdkServer.error(0, "账号不存在");
        }
        if (!hash.equals(f.get("password"))) {
            return SdkServer.error(0, "密码错误");
        }
        String sessionId = Long.toHexString(random.nextLong());
        sessions.put(sessionId, account);
        String uid = md5(account).substring(0, 12);
        JSONObject extension = new JSONObject().put("uid", uid).put("username", account).put("token", sessionId);
        return ok(new JSONObject().put("sessionId", sessionId).put("uuid", uid).put("username", account)
                .put("extension", extension.toString()).put("tipInfo", tipInfo));
    }

    private synchronized String order(Map<String, String> f) throws Exception {
        String account = sessions.get(f.get("sessionId"));
        if (account == null) {
            return SdkServer.error(0, "登录已失效");
        }
        String orderId = "PT" + (nextOrder++);
        orders.put(orderId, new JSONObject().put("account", account).put("price", f.get("price")).put("paid", false));
        lastOrderId = orderId;
        return ok(new JSONObject().put("orderId", orderId).put("payChannels", new JSONArray(payChannels)));
    }

    private String withOrder(Map<String, String> f, OrderHandler handler) throws Exception {
        JSONObject order = orders.get(f.get("orderId"));
        return order == null ? SdkServer.error(0, "订单不存在") : handler.apply(order);
    }

    private String balancePay(JSONObject order) throws Exception {
        BigDecimal price = new BigDecimal(order.getString("price"));
        BigDecimal balance = balances.getOrDefault(order.getString("account"), BigDecimal.ZERO);
        if (balance.compareTo(price) < 0) {
            return SdkServer.error(0, "余额不足");
        }
        balances.put(order.getString("account"), balance.subtract(price));
        order.put("paid", true);
        return ok(new JSONObject());
    }

    static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("state", new JSONObject().put("code", 1).put("msg", "成功"))
                .put("data", data).toString();
    }

    static String sign(Map<String, String> form, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(text.append(key).toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
