/*
 * Each public call builds a form. The private call method then adds service, appid, agent and sign
 * from SdkConfig, posts the form from a new thread through RequestSender, parses the body and
 * posts a ResponseWrapper back to the main looper. The Answer of each call maps that wrapper to a
 * reason code and hands it to the subclass through the abstract handle and showMessage methods.
 * SdkConfig has to be filled before any call, because the sign and the pay encryption read it at
 * call time.
 */
package com.dordavex.rh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.MessageParser;
import com.dordavex.rh.bean.Notice;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.bean.ResponseWrapper;
import com.dordavex.rh.bean.UserMessage;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex7.pay.SjyxPaymentInfo;
import com.sdk.inner.request.RequestSender;
import com.sdk.inner.utils.AppUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The RH server calls: init, the check of a channel login, the order of a payment (its data
 * encrypted with 3DES/CBC under the app key) and the role data. Each is a signed form POST to
 * the RH server (the {@code sdk.server} setting replaces the default address), answered on the
 * main thread through the handle methods: reason 1 init, 3 login, 5 pay when the server
 * answered; 2, 4 and 6 when it could not be reached.
 */
public abstract class SdkBase {

    static final String DEFAULT_SERVER = "https://rh-server.example/";
    /**
     * One handler bound to the main looper, so every answer runs on the main thread whichever
     * thread made the call.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The controller the RH core works through. */
    public static SdkBase create(InitCallback callback) {
        // The returned object is an InitController carrying the callback; callers see it only as
        // SdkBase.
        InitController controller = new InitController();
        controller.setCallback(callback);
        return controller;
    }

    protected abstract void showMessage(Context context, int messageType, String message);

    protected abstract void handleInitResult(Context context, int reason, String message, InitMessage initMessage);

    protected abstract void handleLoginResult(Context context, int reason, String message, UserMessage loginMessage);

    protected abstract void handlePayResult(Context context, int reason, String message, SjyxPaymentInfo payment,
                                            PayMessage payMessage);

    public void startInit(final Context context) {
        // Init sends no fields of its own; the form holds only what call adds.
        call("rh.init", new HashMap<String, String>(), new InitMessage(), new Answer<InitMessage>() {
            @Override
            public void handle(ResponseWrapper<InitMessage> r) {
                handleInitResult(context, r.isSuccess() ? 1 : 2, r.getMessage(), r.getData());
            }
        });
    }

    public void startLogin(final Context context, RHUserInfo user) {
        Map<String, String> form = new HashMap<>();
        form.put("uid", user.getUid());
        form.put("username", user.getUserName());
        form.put("token", user.getToken());
        form.put("timestamp", user.getTimestamp());
        // The channel's own sign is sent as channelSign, so it does not clash with the sign that
        // call adds over the whole form.
        form.put("channelSign", user.getSign());
        call("rh.login", form, new UserMessage(), new Answer<UserMessage>() {
            @Override
            public void handle(ResponseWrapper<UserMessage> r) {
                handleLoginResult(context, r.isSuccess() ? 3 : 4, r.getMessage(), r.getData());
            }
        });
    }

    /** Orders the payment; its data travel encrypted with the app key. */
    public void startPayment(final Context context, int payType, final SjyxPaymentInfo payment)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        JSONObject data = new JSONObject();
        try {
            data.put("payType", payType).put("uid", payment.getUid()).put("serverId", payment.getServerId())
                    .put("roleid", payment.getRoleid()).put("rolename", payment.getRolename())
                    .put("productId", payment.getProductId()).put("productname", payment.getProductname())
                    .put("amount", payment.getAmount()).put("billNo", payment.getBillNo())
                    .put("extraInfo", payment.getExtraInfo());
        } catch (Exception e) {
            // A JSONException from put is rethrown unchecked, so callers see the declared cipher
            // exceptions plus this one.
            throw new IllegalArgumentException(e);
        }
        Map<String, String> form = new HashMap<>();
        // Only the encrypted JSON travels; the sign is computed over this ciphertext together with
        // the other form fields.
        form.put("data", encrypt(data.toString(), SdkConfig.getInstance().appKey));
        call("rh.pay", form, new PayMessage(), new Answer<PayMessage>() {
            @Override
            public void handle(ResponseWrapper<PayMessage> r) {
                handlePayResult(context, r.isSuccess() ? 5 : 6, r.getMessage(), payment, r.getData());
            }
        });
    }

    public void submitRole(final Context context, GameRoleInfo role) {
        Map<String, String> form = new HashMap<>();
        form.put("role", role.toString());
        call("rh.role", form, new Notice(), new Answer<Notice>() {
            @Override
            public void handle(ResponseWrapper<Notice> r) {
                // Role data has no reason code: only a failed call or a negative result reaches
                // the subclass, as message type 4.
                if (!r.isSuccess() || !r.getData().isResult()) {
                    showMessage(context, 4, r.getMessage());
                }
            }
        });
    }

    /** 3DES/CBC/PKCS5 under the first 24 bytes of the key (repeated), IV its first 8; Base64. */
    static String encrypt(String text, String key) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, InvalidAlgorithmParameterException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Example: a 10-byte key k0..k9 fills the 24 bytes as k0..k9, k0..k9, k0..k3; a key of 24
        // bytes or more is used up to its 24th byte.
        byte[] keyBytes = new byte[24];
        byte[] given = key.getBytes("UTF-8");
        for (int i = 0; i < keyBytes.length && given.length > 0; i++) {
            keyBytes[i] = given[i % given.length];
        }
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes)),
                new IvParameterSpec(Arrays.copyOf(keyBytes, 8)));
        // NO_WRAP keeps the Base64 on one line, so it goes into the form field unbroken.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * The continuation of each call: every public method turns the parsed wrapper into its own
     * reason code.
     */
    private interface Answer<T extends MessageParser> {
        void handle(ResponseWrapper<T> response);
    }

    /** Posts on a worker thread and answers on the main thread; code -1 when unreachable. */
    private <T extends MessageParser> void call(final String service, final Map<String, String> form,
                                                final T parser, final Answer<T> answer) {
        final SdkConfig config = SdkConfig.getInstance();
        // These fields are put after the caller's and before the sign, so a caller key of the same
        // name is overwritten and the sign covers them all.
        form.put("service", service);
        form.put("appid", String.valueOf(config.gameNo));
        form.put("agent", config.agent);
        form.put("sign", AppUtils.sign(form, config.appKey));
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                final ResponseWrapper<T> response = new ResponseWrapper<>();
                String body = RequestSender.getInstance().send(System.getProperty("sdk.server", DEFAULT_SERVER), form);
                try {
                    JSONObject json = new JSONObject(body);
                    // A body with a state object is treated as an error answer: code -1 and the
                    // state's msg, or the fixed network text when msg is absent.
                    if (json.has("state")) {
                        response.setCode(-1);
                        response.setMessage(json.getJSONObject("state").optString("msg", "网络异常"));
                    } else {
                        // Otherwise the body goes to this call's parser instance and the top-level
                        // Msg field becomes the message; the code is not set here.
                        response.setData((T) parser.parse(body));
                        response.setMessage(json.optString("Msg"));
                    }
                } catch (Exception e) {
                    response.setCode(-1);
                    response.setMessage("网络异常");
                }
                // Posting to the main handler hands the wrapper over; the worker thread does not
                // touch it afterwards.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.handle(response);
                    }
                });
            }
        }).start();
    }
}
