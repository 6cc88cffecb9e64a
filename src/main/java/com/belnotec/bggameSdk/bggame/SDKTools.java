package com.belnotec.bggameSdk.bggame;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bggame.sdk.permission.BGGamePermission;
import com.belnotec.bggameSdk.bggame.log.LogUtil;

import com.sdk.inner.utils.ConfigUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The aggregator's device and app helpers: manifest meta-data, the logic channel packed into
 * the APK, the installation id, the phone ids, and the saved account of the account dialog.
 */
public class SDKTools {

    private static final String PREFS = "bggame_sdk";

    /**
     * Whitespace counts as empty, so "  " is treated the same as null.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A manifest meta-data value as text, or null. */
    public static String getMetaData(Context context, String key) {
        return ConfigUtils.getValue(context, key);
    }

    /**
     * The channel packed into the APK as an empty file {@code META-INF/<prefix>_<channel>};
     * "" when there is none.
     */
    public static String getLogicChannel(Context context, String prefix) {
        // For the prefix "abc" this is "META-INF/abc_", and an entry "META-INF/abc_1001" gives the
        // channel "1001".
        String start = "META-INF/" + prefix + "_";
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            // The first matching entry in the zip's order wins. If an APK holds two channel files,
            // only one is ever returned.
            for (Enumeration<? extends ZipEntry> entries = apk.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            LogUtil.d("logic channel:" + e);
        }
        return "";
    }

    /** A random id made once for this installation and kept. */
    public static String creatUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        // Only the first call makes an id. apply() updates the in-memory prefs at once, so a later
        // call in the same process reads the same id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** imei1..3 and meid as far as Android lets the app read them; "" otherwise. */
    public static Map<String, String> createIMEI(Context context) {
        Map<String, String> ids = new HashMap<>();
        // All four keys are always present, so callers get "" and never null, even without
        // permission.
        ids.put("imei1", "");
        ids.put("imei2", "");
        ids.put("imei3", "");
        ids.put("meid", "");
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phone == null || !checkPermission(context)) {
            return ids;
        }
        try {
            // Reads at most three slots. On a single-slot phone, imei2 and imei3 stay "".
            for (int slot = 0; slot < Math.min(3, phone.getPhoneCount()); slot++) {
                String imei = phone.getImei(slot);
                ids.put("imei" + (slot + 1), imei == null ? "" : imei);
            }
            String meid = phone.getMeid();
            ids.put("meid", meid == null ? "" : meid);
        } catch (SecurityException e) {
            LogUtil.d("phone ids:" + e);
        }
        return ids;
    }

    /** Whether the phone ids may be read (READ_PHONE_STATE). */
    public static boolean checkPermission(Context context) {
        return BGGamePermission.isHasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * A missing key gives "", not null.
     */
    public static String getStringKeyForValue(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSharePreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
