/*
 * Sends signed payment requests to the SDK server and, for web payment, posts the amount into a
 * WebView. Most request methods read the current SdkSession from PlatformManager and fill a
 * missing appId or cpLoginKey from the order's extends JSON. They then build a data JSONObject,
 * sign it with AppUtils.sign under a service name, post form params to the server address, and
 * copy the reply's state and data objects into a ResponseData. Exceptions in the request block are
 * printed and the ResponseData is still returned. createAppOrder, createWeChatOrder and postPayUrl
 * rely on session.orderInfo having been stored beforehand.
 */
package com.belnotec.sdk.pay.inner.service;

import android.text.TextUtils;
import android.webkit.WebView;

import com.belnotec.sdk.pay.inner.log.Logger;
import com.belnotec.sdk.pay.inner.base.OrderInfo;
import com.belnotec.sdk.pay.inner.base.SdkSession;
import com.belnotec.sdk.pay.inner.net.ExceptionMapper;
import com.belnotec.sdk.pay.inner.net.HttpHelper;
import com.belnotec.sdk.pay.inner.net.ResponseData;
import com.belnotec.sdk.pay.inner.platform.PlatformManager;
import com.belnotec.sdk.pay.inner.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderService extends ExceptionMapper{

    /**
     * 获取H5订单号
     */
    public ResponseData createH5Order(OrderInfo orderInfo) {
        // Returned even when the request fails; state and data are then left as ResponseData
        // constructs them.
        ResponseData result = new ResponseData();

        // These session reads sit outside any try block, so an exception here reaches the caller
        // rather than being printed.
        SdkSession session = PlatformManager.getInstance().getUserData();
        String channel = session.channel;
        String cpLoginKey = session.cpLoginKey;
        String appId = session.appId;
        String udid = session.udid;
        String sid = session.sid;

        // Stays 0 when extends lacks payCooperation or is not valid JSON. For example, extends
        // {"payCooperation":2,"appid":"a1"} with an empty session appId gives payCooperation 2 and
        // appId a1, while a non-empty session appId is kept.
        int payCooperation = 0;
        try{
            JSONObject jsonObject = new JSONObject(orderInfo.getExtends());
            payCooperation = jsonObject.optInt("payCooperation");
            // TextUtils.isEmpty treats null and "" alike, and optString yields "" for a missing
            // key, so appId can still end up empty.
            if (TextUtils.isEmpty(appId)) {
                appId = jsonObject.optString("appid");
            }
            if (TextUtils.isEmpty(cpLoginKey)) {
                cpLoginKey = jsonObject.optString("cpLoginKey");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // The same object is signed and then sent as its string form, so every field must be put
        // before the sign call to be covered by the signature.
        JSONObject data = new JSONObject();
        try {
            data.put("username", orderInfo.getUsername());
            data.put("channel", channel);
            data.put("udid", udid);
            data.put("sid", sid);
            data.put("goodsName", orderInfo.getGoodsName());
            data.put("goodsID", orderInfo.getGoodsId());
            data.put("role", orderInfo.getRoleId());
            // extends is stored as the raw string, not as a nested JSON object.
            data.put("extends", orderInfo.getExtends());

            // cpLoginKey is only handed to the signer; it is never placed in params.
            String sign = AppUtils.sign("sdk.pay.fororder", appId, cpLoginKey, data);
            Logger.info("SIGN:" + sign);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.fororder");
            params.put("appid", appId);
            params.put("androidId", session.androidId);
            params.put("data", data.toString());
            // Sent as decimal text, so the default 0 becomes "0".
            params.put("payCooperation", ""+payCooperation);
            params.put("sign", sign);

            // The server address comes from the sdk.server system property, falling back to the
            // built-in default when the property is unset.
            String jsonStr = HttpHelper.getInstance().postParams(System.getProperty("sdk.server", "http://mp.example"), params);
            Logger.info("getH5OrderId:" + jsonStr);

            // A reply that is not a JSON object throws here and is caught below, leaving result
            // unfilled; optJSONObject gives null for a missing or non-object state or data.
            JSONObject jsonObj = new JSONObject(jsonStr);
            result.state = jsonObj.optJSONObject("state");
            result.data = jsonObj.optJSONObject("data");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 提交订单信息到服务器
     */
    public ResponseData createAppOrder(String payChannel) {
        ResponseData result = new ResponseData();

        SdkSession session = PlatformManager.getInstance().getUserData();
        // session.orderInfo must already be set; if it is null, getExtends throws a
        // NullPointerException that the JSONException catch does not take, so it reaches the
        // caller.
        OrderInfo orderInfo = session.orderInfo;
        String appId = session.appId;
        String cpLoginKey = session.cpLoginKey;

        int payCooperation = 0;
        try{
            JSONObject jsonObject = new JSONObject(orderInfo.getExtends());
            payCooperation = jsonObject.optInt("payCooperation");
            if (TextUtils.isEmpty(appId)) {
                appId = jsonObject.optString("appid");
            }
            if (TextUtils.isEmpty(cpLoginKey)) {
                cpLoginKey = jsonObject.optString("cpLoginKey");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the H5 order, udid comes from the order rather than the session, and price,
        // server, role and cpOrder fields are added.
        JSONObject data = new JSONObject();
        try {
            data.put("username", orderInfo.getUsername());
            data.put("udid", orderInfo.getUdid());
            data.put("price", orderInfo.getPrice());
            data.put("channel", session.channel);
            data.put("payChannel", payChannel);
            data.put("serverName", orderInfo.getServerName());
            data.put("serverId", orderInfo.getServerId());
            data.put("roleName", orderInfo.getRoleName());
            data.put("roleID", orderInfo.getRoleId());
            data.put("roleLevel", orderInfo.getRoleLevel());
            data.put("goodsName", orderInfo.getGoodsName());
            data.put("goodsID", orderInfo.getGoodsId());
            data.put("cpOrder",orderInfo.getCpOrder());
            data.put("extends",orderInfo.getExtends());
            Logger.info("data: " + data.toString());

            // The same service name is used for the signature and for the service param below.
            String sign = AppUtils.sign("sdk.pay.getAppOrder", appId, cpLoginKey, data);
            Logger.info("sign: " + sign);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.getAppOrder");
            params.put("appid", appId);
            params.put("androidId", session.androidId);
            params.put("data", data.toString());
            params.put("payCooperation",""+payCooperation);
            params.put("sign", sign);

            String jsonStr = HttpHelper.getInstance().postParams(System.getProperty("sdk.server", "http://mp.example"), params);
            Logger.info("getOrderInfo:" + jsonStr);
            JSONObject jsonObj = new JSONObject(jsonStr);
            result.state = jsonObj.optJSONObject("state");
            result.data = jsonObj.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 在WebView中提交金额并打开支付地址
     */
    public void postPayUrl(WebView mWebView) {
        // Everything, including a missing session or order, is caught and only printed, so the
        // caller gets no signal of failure.
        try {
            SdkSession session = PlatformManager.getInstance().getUserData();
            String money=String.valueOf(session.orderInfo.getPrice());
            StringBuffer params = new StringBuffer();
            // The body is the price text after a leading ampersand; a price that renders as 6
            // yields "&money=6". getBytes uses the platform default charset.
            params.append("&money="+money);
            // The bytes go as the POST body to the order's pay URL; as with other WebView calls,
            // this must run on the WebView's thread.
            mWebView.postUrl(session.orderInfo.getPayUrl(), params.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取支付结果
     */
    public ResponseData queryPayState(OrderInfo payOrder){
        // Works from the passed order, not session.orderInfo, so the caller chooses which order to
        // query.
        ResponseData result = new ResponseData();
        SdkSession session = PlatformManager.getInstance().getUserData();
        String appId = session.appId;
        String cpLoginKey = session.cpLoginKey;
        int payCooperation = 0;
        try{
            // A null payOrder throws outside the JSONException catch and reaches the caller.
            JSONObject jsonObject = new JSONObject(payOrder.getExtends());
            payCooperation = jsonObject.optInt("payCooperation");
            if (TextUtils.isEmpty(appId)) {
                appId = jsonObject.optString("appid");
            }
            if (TextUtils.isEmpty(cpLoginKey)) {
                cpLoginKey = jsonObject.optString("cpLoginKey");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject data = new JSONObject();
        try {
            data.put("username", payOrder.getUsername());
            data.put("udid",  payOrder.getUdid());
            data.put("channel", session.channel);
            data.put("price", payOrder.getPrice());
            data.put("subChannel",payOrder.getSubChannel());
            String sign = AppUtils.sign("sdk.pay.getPayState", appId, cpLoginKey, data);
            Logger.info("sign:" + sign);
            // The raw Map lets price be put with whatever type getPrice returns; price is sent
            // both inside the signed data and as its own param.
            Map params = new HashMap();
            params.put("service", "sdk.pay.getPayState");
            params.put("appid", appId);
            params.put("androidId", session.androidId);
            params.put("price", payOrder.getPrice());
            params.put("data", data.toString());
            params.put("payCooperation", ""+payCooperation);
            params.put("sign", sign);

            String jsonStr = HttpHelper.getInstance().postParams(System.getProperty("sdk.server", "http://mp.example"), params);

            JSONObject jsonObj = new JSONObject(jsonStr);
            result.state = jsonObj.optJSONObject("state");
            result.data = jsonObj.optJSONObject("data");
            Logger.info("getPayState:" + jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 提交订单信息到服务器(微信)
     */
    public ResponseData createWeChatOrder(String payChannel){

        // Builds the same data fields and uses the same sdk.pay.getAppOrder service as
        // createAppOrder; the two differ only in what they log.
        ResponseData result = new ResponseData();

        SdkSession session = PlatformManager.getInstance().getUserData();
        String appId = session.appId;
        String cpLoginKey = session.cpLoginKey;

        // session.orderInfo must be set, as in createAppOrder.
        OrderInfo orderInfo = session.orderInfo;
        int payCooperation = 0;
        try{
            JSONObject jsonObject = new JSONObject(orderInfo.getExtends());
            payCooperation = jsonObject.optInt("payCooperation");
            if (TextUtils.isEmpty(appId)) {
                appId = jsonObject.optString("appid");
            }
            if (TextUtils.isEmpty(cpLoginKey)) {
                cpLoginKey = jsonObject.optString("cpLoginKey");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject data = new JSONObject();
        try {
            data.put("username", orderInfo.getUsername());
            data.put("udid", orderInfo.getUdid());
            data.put("price", orderInfo.getPrice());
            data.put("channel", session.channel);
            data.put("payChannel", payChannel);
            data.put("serverName", orderInfo.getServerName());
            data.put("serverId", orderInfo.getServerId());
            data.put("roleName", orderInfo.getRoleName());
            data.put("roleID", orderInfo.getRoleId());
            data.put("roleLevel", orderInfo.getRoleLevel());
            data.put("goodsName", orderInfo.getGoodsName());
            data.put("goodsID", orderInfo.getGoodsId());
            data.put("cpOrder",orderInfo.getCpOrder());
            data.put("extends",orderInfo.getExtends());

            String sign = AppUtils.sign("sdk.pay.getAppOrder", appId, cpLoginKey, data);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.getAppOrder");
            params.put("appid", appId);
            params.put("androidId", session.androidId);
            params.put("data", data.toString());
            params.put("payCooperation", ""+payCooperation);
            params.put("sign", sign);

            String jsonStr = HttpHelper.getInstance().postParams(System.getProperty("sdk.server", "http://mp.example"), params);
            JSONObject jsonObj = new JSONObject(jsonStr);

            result.state = jsonObj.optJSONObject("state");
            result.data = jsonObj.optJSONObject("data");
            Logger.info("getWeChatInfo: " + jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 查询支付结果
     */
    public ResponseData checkPayResult(String orderId){
        // Unlike the other requests, appId and cpLoginKey come only from the session with no
        // extends fallback, and no payCooperation param is sent.
        SdkSession session = PlatformManager.getInstance().getUserData();
        String appId = session.appId;
        String cpLoginKey = session.cpLoginKey;
        ResponseData result = new ResponseData();
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null orderId sends data
            // without order_id.
            data.put("order_id",orderId);
            data.put("channel", session.channel);
            String sign = AppUtils.sign("sdk.pay.query", appId, cpLoginKey,data);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.query");
            params.put("appid", appId);
            params.put("androidId", session.androidId);
            params.put("data",data.toString());
            params.put("sign", sign);

            HttpHelper httpHelper = HttpHelper.getInstance();
            String respInfo = httpHelper.postParams(System.getProperty("sdk.server", "http://mp.example"), params);

            JSONObject respObj = new JSONObject(respInfo);
            result.state = respObj.optJSONObject("state");
            result.data = respObj.optJSONObject("data");
            Logger.info("checkPayResult: " + respObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
