/*
 * Static helpers over one private SharedPreferences file. It holds an install id made on first
 * request, and the account list as a JSON array of {u, p, tip} objects that each save replaces
 * whole. Callers keep the list in memory: addLoginInfo and removeAccount change the list they are
 * given and then save all of it. Also gives a device id and request signatures, both as lowercase
 * hex MD5, and checks whether the package in WECHAT_PACKAGE is installed.
 */
package com.sdk.inner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sdk.inner.base.LoginInfo;
import com.sdk.inner.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Device identity, the saved accounts, and the signature of the platform's server calls.
 */
public class AppUtils {

    private static final String PREFS = "sdk_accounts";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_UUID = "uuid";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A random id made once for this installation and kept. */
    public static String getUuid(Context context) {
        SharedPreferences prefs = prefs(context);
        String uuid = prefs.getString(KEY_UUID, null);
        // The first call makes and stores the id. apply() writes in the background, but the new
        // value is returned right away.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** An id of the device model and build, the same for every app on it. */
    public static String getDeviceId() {
        // Built only from Build fields, so two devices of the same model and build give the same
        // id.
        return md5(Build.MANUFACTURER + Build.BRAND + Build.MODEL + Build.DEVICE + Build.FINGERPRINT);
    }

    /** The saved accounts, oldest first. */
    public static List<LoginInfo> getLoginInfos(Context context) {
        List<LoginInfo> infos = new ArrayList<>();
        try {
            // With nothing stored, the default "[]" gives an empty list.
            JSONArray array = new JSONArray(prefs(context).getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // An entry without tip reads as true. An exception stops the loop, but entries
                // read before it stay in the result.
                infos.add(new LoginInfo(o.getString("u"), o.getString("p"), o.optBoolean("tip", true)));
            }
        } catch (Exception e) {
            Logger.error("getLoginInfos:" + e);
        }
        return infos;
    }

    public static void saveLoginInfos(Context context, List<LoginInfo> infos) {
        JSONArray array = new JSONArray();
        // If an entry fails to convert, the entries before it are still written, since the save
        // below runs after the catch.
        try {
            for (LoginInfo info : infos) {
                array.put(new JSONObject().put("u", info.getU()).put("p", info.getP()).put("tip", info.isTip()));
            }
        } catch (Exception e) {
            Logger.error("saveLoginInfos:" + e);
        }
        prefs(context).edit().putString(KEY_ACCOUNTS, array.toString()).apply();
    }

    /** Puts {@code info} last (the current account), replacing a saved one of the same name. */
    public static void addLoginInfo(Context context, List<LoginInfo> infos, LoginInfo info) {
        // List.remove drops only the first entry equal to info, by LoginInfo.equals. Appending
        // then makes info the last, current account.
        infos.remove(info);
        infos.add(info);
        saveLoginInfos(context, infos);
    }

    public static void removeAccount(Context context, List<LoginInfo> infos, String account) {
        // Matches through LoginInfo.equals against an entry with an empty password, removing at
        // most the first equal one.
        infos.remove(new LoginInfo(account, ""));
        saveLoginInfos(context, infos);
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** MD5 of the parameters sorted by name ("k=v&..."), the app key appended. */
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        // TreeMap orders the keys, for example {b=2, a=1} with key K gives "a=1&b=2&K". Each pair
        // ends with '&', so the key follows one.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(text.append(appKey).toString());
    }

    public static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes, so non-ASCII values sign the same on any device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, and %02x pads to two digits,
                // for example −1 gives "ff" and 5 gives "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Wraps the checked lookup and encoding exceptions as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
