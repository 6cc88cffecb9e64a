/*
 * Builds signed form requests to the SDK server and posts them through HttpUtils.post, covering
 * login verification, channel login, channel info, order creation, user-info submission and
 * payment checks. Each call gathers IDs from the chinaSDK singleton and wraps device data and the
 * subchannel in an extension JSON. It then signs the request with the lowercase MD5 of name=value
 * segments joined without separators and ending with the merge app key. The server URL comes from
 * the sdk.server system property, with a fixed default. parseToken turns login replies into
 * SDKToken objects; the other calls return raw JSON or ignore the reply.
 */
package com.belnotec.bggameSdk.bggame.verify;

import android.os.Build;
import android.text.TextUtils;

import com.belnotec.bggameSdk.bggame.chinaSDK;
import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.OrderParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.belnotec.bggameSdk.bggame.utils.HttpUtils;
import com.belnotec.bggameSdk.bggame.utils.StringDigest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyApi {

    /**
     * Sent as sdkVersionCode by the two login calls and by getChannelInfo.
     */
    private static String sdkVersion = "2.0";
    /**
     * Added to every extension JSON; submitUserInfo also puts it in the signed string on its non-2
     * branch.
     */
    private static String subChannel = "100";
    private static String emptyValue = "";

    /**
     * channelToken must be JSON object text; if it does not parse, or any step throws, the result
     * is a failed SDKToken with an empty message.
     */
    public static SDKToken verifyLogin(String channelToken) {
        try {
            JSONObject channelExtData = new JSONObject(channelToken);
            channelExtData.put("udid", chinaSDK.getInstance().getUUID());
            channelExtData.put("subChannel", subChannel);
            Map<String, String> imei = chinaSDK.getInstance().getIMEI();
            LogUtil.e("map:" + imei.toString());
            // A missing IMEI entry gives null, and org.json's put removes the key instead of
            // storing it, so absent identifiers do not appear in the extension.
            channelExtData.put("imei1", imei.get("imei1"));
            channelExtData.put("imei2", imei.get("imei2"));
            channelExtData.put("imei3", imei.get("imei3"));
            channelExtData.put("meid", imei.get("meid"));
            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "us.login.check");
            authParams.put("appID", chinaSDK.getInstance().getMergeAppId());
            // When the SDK channel ID is 2, the two channel values trade places: the SDK channel
            // ID goes out as channelID and the merge channel as sdkChannelID. The signed string
            // below follows the same choice, so both branches must change together.
            if (2 == chinaSDK.getInstance().getSdkChannelID()) {
                authParams.put("channelID", chinaSDK.getInstance().getSdkChannelID() + "");
                authParams.put("sdkChannelID", chinaSDK.getInstance().getMergeChannel() + "");
            } else {
                authParams.put("channelID", chinaSDK.getInstance().getMergeChannel() + "");
                authParams.put("sdkChannelID", chinaSDK.getInstance().getSdkChannelID() + "");
            }
            // The UUID is sent both as this plain parameter and as udid inside the extension.
            authParams.put("uuid", chinaSDK.getInstance().getUUID() + "");
            authParams.put("model", android.os.Build.MODEL);
            authParams.put("manufacturer", android.os.Build.MANUFACTURER);
            authParams.put("extension", channelExtData.toString());
            authParams.put("sdkVersionCode", sdkVersion);
            StringBuilder sb = new StringBuilder();
            if (2 == chinaSDK.getInstance().getSdkChannelID()) {
                // The signed string covers only service, appID, channelID and extension plus the
                // app key; uuid, model, manufacturer, sdkChannelID and sdkVersionCode are sent
                // unsigned. With appID 10 and channel 3 it reads
                // service=us.login.checkappID=10channelID=3extension={...} followed by the key.
                // channelExtData is appended through its toString, the same text placed in the
                // extension parameter, so it must not be modified between the two.
                sb.append("service=").append("us.login.check")
                        .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                        .append("channelID=").append(chinaSDK.getInstance().getSdkChannelID())
                        .append("extension=").append(channelExtData)
                        .append(chinaSDK.getInstance().getMergeAppKey());
            } else {
                sb.append("service=").append("us.login.check")
                        .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                        .append("channelID=").append(chinaSDK.getInstance().getMergeChannel())
                        .append("extension=").append(channelExtData)
                        .append(chinaSDK.getInstance().getMergeAppKey());
            }
            // digest returns null only for blank input, which cannot occur here because the string
            // always starts with service=.
            authParams.put("sign", StringDigest.digest(sb.toString()).toLowerCase());
            LogUtil.e("authParams:" + authParams);
            // Blocks the calling thread until HttpUtils.post completes, which can take up to its
            // 20-second connect and read timeouts.
            String jsonData = HttpUtils.post(System.getProperty("sdk.server", "https://sdk-server.example/"), authParams);

            return parseToken(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return new SDKToken();
        }
    }

    /**
     * Returns the server's raw JSON, or null if building the request throws; this call always uses
     * the merge channel and has no channel-2 swap.
     */
    public static String getChannelInfo() {
        String json = null;
        try {
            JSONObject channelExtData = new JSONObject();
            channelExtData.put("udid", chinaSDK.getInstance().getUUID());
            channelExtData.put("subChannel", subChannel);
            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "us.info.channel");
            authParams.put("appID", chinaSDK.getInstance().getMergeAppId());
            authParams.put("channelID", chinaSDK.getInstance().getMergeChannel() + "");
            // The extension here holds only udid and subChannel.
            authParams.put("extension", channelExtData.toString());
            authParams.put("sdkVersionCode", sdkVersion);
            StringBuilder sb = new StringBuilder();
            sb.append("service=").append("us.info.channel")
                    .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                    .append("channelID=").append(chinaSDK.getInstance().getMergeChannel())
                    .append("extension=").append(channelExtData)
                    .append(chinaSDK.getInstance().getMergeAppKey());
            String sign = StringDigest.digest(sb.toString()).toLowerCase();
            LogUtil.d("sign::"+sign);
            authParams.put("sign", sign);
            LogUtil.e("appId:" + chinaSDK.getInstance().getMergeAppId());
            LogUtil.e("infoParams:" + authParams);
            json = HttpUtils.post(System.getProperty("sdk.server", "https://sdk-server.example/"), authParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * orderParams.toString() must produce JSON object text. Returns an empty string if anything
     * throws before the post; otherwise it returns whatever HttpUtils.post returns.
     */
    public static String createOrder(OrderParams orderParams) {
        LogUtil.e("orderParams:" + orderParams);
        String jsonData = "";
        try {
            JSONObject payExtData = new JSONObject(orderParams.toString());
            payExtData.put("udid", chinaSDK.getInstance().getUUID());
            payExtData.put("subChannel", subChannel);
            Map<String, String> imei = chinaSDK.getInstance().getIMEI();
            LogUtil.e("map:" + imei.toString());
            payExtData.put("imei1", imei.get("imei1"));
            payExtData.put("imei2", imei.get("imei2"));
            payExtData.put("imei3", imei.get("imei3"));
            payExtData.put("meid", imei.get("meid"));
            StringBuilder sb = new StringBuilder();
            // Unlike the other services, the order signature has no channelID segment, and the
            // request carries no channelID parameter.
            sb.append("service=").append("cp.pay.create")
                    .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                    .append("extension=").append(payExtData.toString())
                    .append(chinaSDK.getInstance().getMergeAppKey());

            String sign = StringDigest.digest(sb.toString()).toLowerCase();
            Map<String, String> payParams = new HashMap<>();
            payParams.put("service", "cp.pay.create");
            payParams.put("appID", chinaSDK.getInstance().getMergeAppId());
            // payExtData is serialized twice, once for the signature and once here; both calls
            // must yield identical text for the signature to match.
            payParams.put("extension", payExtData.toString());
            payParams.put("sign", sign);
            jsonData = HttpUtils.post(System.getProperty("sdk.server", "https://sdk-server.example/"), payParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    /**
     * Overwrites the caller's userID with the SDK's current user before serializing, so the passed
     * object is changed as a side effect. The reply is discarded, and failures are only printed.
     */
    public static void submitUserInfo(UserExtraData userExtraData) {
        userExtraData.setUserID(chinaSDK.getInstance().getUserID());
        try {
            JSONObject extension = new JSONObject(userExtraData.toString());
            extension.put("udid", chinaSDK.getInstance().getUUID());
            extension.put("subChannel", subChannel);
            Map<String, String> submitParams = new HashMap<>();
            submitParams.put("service", "us.info.user");
            submitParams.put("appID", chinaSDK.getInstance().getMergeAppId());
            if (2 == chinaSDK.getInstance().getSdkChannelID()) {
                submitParams.put("channelID", chinaSDK.getInstance().getSdkChannelID() + "");
                submitParams.put("sdkChannelID", chinaSDK.getInstance().getMergeChannel() + "");
            } else {
                submitParams.put("channelID", chinaSDK.getInstance().getMergeChannel() + "");
                submitParams.put("sdkChannelID", chinaSDK.getInstance().getSdkChannelID() + "");
            }
            submitParams.put("extension", extension.toString());
            StringBuilder sb = new StringBuilder();
            if (2 == chinaSDK.getInstance().getSdkChannelID()) {
                sb.append("service=").append("us.info.user")
                        .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                        .append("channelID=").append(chinaSDK.getInstance().getSdkChannelID())
                        .append("extension=").append(extension)
                        .append(chinaSDK.getInstance().getMergeAppKey());
            } else {
                // Only this non-2 branch inserts a subChannel segment between channelID and
                // extension; with channel ID 2 the signed string has no subChannel part.
                sb.append("service=").append("us.info.user")
                        .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                        .append("channelID=").append(chinaSDK.getInstance().getMergeChannel())
                        .append("subChannel=").append(subChannel)
                        .append("extension=").append(extension)
                        .append(chinaSDK.getInstance().getMergeAppKey());
            }
            submitParams.put("sign", StringDigest.digest(sb.toString()).toLowerCase());
            LogUtil.e("submitParams:" + submitParams);
            HttpUtils.post(System.getProperty("sdk.server", "https://sdk-server.example/"), submitParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors verifyLogin with service us.login.channel, but its extension carries no IMEI or MEID
     * values.
     */
    public static SDKToken verifyChannelLogin(String channelToken) {
        try {
            JSONObject channelExtData = new JSONObject(channelToken);
            channelExtData.put("udid", chinaSDK.getInstance().getUUID());
            channelExtData.put("subChannel", subChannel);
            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "us.login.channel");
            authParams.put("appID", chinaSDK.getInstance().getMergeAppId());
            if (2 == chinaSDK.getInstance().getSdkChannelID()) {
                authParams.put("channelID", chinaSDK.getInstance().getSdkChannelID() + "");
                authParams.put("sdkChannelID", chinaSDK.getInstance().getMergeChannel() + "");
            } else {
                authParams.put("channelID", chinaSDK.getInstance().getMergeChannel() + "");
                authParams.put("sdkChannelID", chinaSDK.getInstance().getSdkChannelID() + "");
            }
            authParams.put("uuid", chinaSDK.getInstance().getUUID() + "");
            authParams.put("model", android.os.Build.MODEL);
            authParams.put("manufacturer", android.os.Build.MANUFACTURER);
            authParams.put("extension", channelExtData.toString());
            authParams.put("sdkVersionCode", sdkVersion);
            StringBuilder sb = new StringBuilder();
            if (2 == chinaSDK.getInstance().getSdkChannelID()) {
                sb.append("service=").append("us.login.channel")
                        .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                        .append("channelID=").append(chinaSDK.getInstance().getSdkChannelID())
                        .append("extension=").append(channelExtData)
                        .append(chinaSDK.getInstance().getMergeAppKey());
            } else {
                sb.append("service=").append("us.login.channel")
                        .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                        .append("channelID=").append(chinaSDK.getInstance().getMergeChannel())
                        .append("extension=").append(channelExtData)
                        .append(chinaSDK.getInstance().getMergeAppKey());
            }
            authParams.put("sign", StringDigest.digest(sb.toString()).toLowerCase());
            LogUtil.e("authParams:" + authParams);
            String jsonData = HttpUtils.post(System.getProperty("sdk.server", "https://sdk-server.example/"), authParams);

            return parseToken(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return new SDKToken();
        }
    }

    /**
     * Asks the server to check an order; the extension holds just the order ID and subchannel,
     * without the udid, and the reply is ignored.
     */
    public static void checkPay(String orderID) {
        try {
            JSONObject payNotifyExtData = new JSONObject();
            payNotifyExtData.put("orderID", orderID);
            payNotifyExtData.put("subChannel", subChannel);
            StringBuilder sb = new StringBuilder();
            Map<String, String> payNotifyParams = new HashMap<>();
            payNotifyParams.put("service", "us.pay.checkPay");
            payNotifyParams.put("appID", chinaSDK.getInstance().getMergeAppId());
            payNotifyParams.put("channelID", chinaSDK.getInstance().getMergeChannel() + "");
            payNotifyParams.put("extension", payNotifyExtData.toString());
            sb.append("service=").append("us.pay.checkPay")
                    .append("appID=").append(chinaSDK.getInstance().getMergeAppId() + "")
                    .append("channelID=").append(chinaSDK.getInstance().getMergeChannel())
                    .append("extension=").append(payNotifyExtData)
                    .append(chinaSDK.getInstance().getMergeAppKey());
            payNotifyParams.put("sign", StringDigest.digest(sb.toString()).toLowerCase());
            LogUtil.e("payNotifyParams:" + payNotifyParams);
            HttpUtils.post(System.getProperty("sdk.server", "https://sdk-server.example/"), payNotifyParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only replies whose state.code is 1. Any other code gives a failed token carrying
     * state.msg, including the -1 that HttpUtils.post builds for network failures and a missing
     * code, which is read as 0.
     */
    private static SDKToken parseToken(String jsonData) {
        // A null reply from a failed future, or an empty reply from a non-200 status, ends here as
        // a failure with no message.
        if (jsonData == null || TextUtils.isEmpty(jsonData)) {
            return new SDKToken();
        }

        try {
            JSONObject allData = new JSONObject(jsonData);
            JSONObject state = allData.optJSONObject("state");
            int code = state.optInt("code", 0);
            if (code != 1) {
                String msg = state.optString("msg", "");
                LogUtil.e("auth failed." + " state = " + code + "; msg = " + msg);
                return new SDKToken(msg);
            }

            JSONObject data = allData.optJSONObject("data");
            // Missing fields fall back to "0" for the two IDs and to empty strings for the rest.
            String userIDStr = data.optString("userID", "0");
            String sdkUserIDStr = data.optString("sdkUserID", "0");
            String username = data.optString("username", "");
            // The server key is sdkUserName with a capital N, which differs from the field name.
            String sdkUsername = data.optString("sdkUserName", "");
            String token = data.optString("token", "");
            // playUrl in the reply becomes the token's gameUrl.
            String playUrl = data.optString("playUrl", "");
            String extension = data.optString("extension", "");
            String switchLoginInfo = data.optString("", "");
            return new SDKToken(userIDStr,
                    sdkUserIDStr,
                    username,
                    sdkUsername,
                    token,
                    playUrl,
                    extension,
                    switchLoginInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the reply is not valid JSON.
        return new SDKToken();
    }
}
