/*
 * Sends the platform's account requests and reads their replies. Each public call builds a fresh
 * form map and hands it to post, which adds the app, channel and uuid fields, adds the session id
 * once logged in, and signs the whole map with the app key. It then sends the map to serverUrl and
 * passes the body to parse. The login result kept in the shared session decides whether later
 * calls carry a sessionId.
 */
package com.sdk.inner.service;

import com.sdk.inner.base.DeviceInfo;
import com.sdk.inner.base.ExtraData;
import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;
import com.sdk.inner.request.RequestSender;
import com.sdk.inner.utils.AppUtils;
import com.sdk.inner.utils.SdkConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The own platform's account calls. Each is a signed form POST to the platform server (the
 * {@code sdk.server} setting replaces the default address) answered with
 * {"state":{"code","msg"},"data":{...}}; code 1 is success.
 */
public class ApiService {

    static final String DEFAULT_SERVER = "https://platform.example/";

    /**
     * Read on every call rather than cached, so setting sdk.server at run time redirects both
     * later posts and the page addresses built by webUrl.
     */
    public static String serverUrl() {
        return System.getProperty("sdk.server", DEFAULT_SERVER);
    }

    public RequestResult init() {
        DeviceInfo device = PlatformHelper.getInstance().getDeviceInfo();
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", device.deviceCode);
        params.put("model", device.model);
        params.put("osVersion", device.osVersion);
        return post("pt.init", params);
    }

    public RequestResult login(String account, String password, String extra) {
        return post("pt.login", account(account, password, extra));
    }

    public RequestResult register(String account, String password, String extra) {
        return post("pt.register", account(account, password, extra));
    }

    public RequestResult registerByPhone(String account, String password, String phone, String code, String extra) {
        Map<String, String> params = account(account, password, extra);
        params.put("phone", phone);
        params.put("code", code);
        return post("pt.phoneRegister", params);
    }

    public RequestResult sendPhoneCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        return post("pt.phoneCode", params);
    }

    public RequestResult resetPassword(String account, String password, String extra) {
        return post("pt.resetPassword", account(account, password, extra));
    }

    public RequestResult getNotice() {
        // An empty form is enough: post fills in every common field and the sign.
        return post("pt.notice", new HashMap<String, String>());
    }

    public RequestResult submitExtraData(ExtraData data) {
        Map<String, String> params = new HashMap<>();
        params.put("roleData", data.toString());
        return post("pt.role", params);
    }

    /** The platform's web page of one kind, opened as the logged-in user. */
    public static String webUrl(String page) {
        PaymentSession session = PlatformHelper.getInstance().getSession();
        // Before any login the session part of the address is left empty.
        String sessionId = session.loginResult == null ? "" : session.loginResult.getSessionId();
        // For page "help" the result is the server address followed by web/help?appid=<app
        // id>&session=<session id>.
        return serverUrl() + "web/" + page + "?appid=" + SdkConfig.getInstance().appId + "&session=" + sessionId;
    }

    private Map<String, String> account(String account, String password, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        // Only the MD5 of the password is sent; a null extra becomes an empty string.
        params.put("password", AppUtils.md5(password));
        params.put("extra", extra == null ? "" : extra);
        return params;
    }

    /** Adds the app, device and session fields and the sign, posts, and parses the answer. */
    RequestResult post(String service, Map<String, String> params) {
        PaymentSession session = PlatformHelper.getInstance().getSession();
        SdkConfig config = SdkConfig.getInstance();
        // These fields are written into the caller's map, so a map passed here comes back changed.
        params.put("service", service);
        params.put("appid", config.appId);
        params.put("channel", config.channel);
        params.put("uuid", session.uuid);
        if (session.loginResult != null) {
            params.put("sessionId", session.loginResult.getSessionId());
        }
        // The sign is computed last so it covers every field put above; a field added after this
        // line would go out without being signed.
        params.put("sign", AppUtils.sign(params, config.appKey));
        return parse(RequestSender.getInstance().send(serverUrl(), params));
    }

    /** A reply that is empty or not JSON reads as {code -1}. */
    static RequestResult parse(String body) {
        RequestResult result = new RequestResult();
        try {
            JSONObject json = new JSONObject(body);
            // getJSONObject throws when state is missing, so such a reply also ends in the catch
            // and reads as code -1.
            result.state = json.getJSONObject("state");
            result.data = json.optJSONObject("data");
            // A missing data object becomes an empty one, so callers can opt fields from it
            // without a null check.
            if (result.data == null) {
                result.data = new JSONObject();
            }
        } catch (Exception e) {
            result.state = new JSONObject();
            result.data = new JSONObject();
            try {
                result.state.put("code", -1).put("msg", "服务器返回数据错误");
            } catch (Exception ignored) {
                // put on a new object with a string key does not fail
            }
        }
        return result;
    }
}
