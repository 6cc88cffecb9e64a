package com.belnotec.sdk.pay.inner.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.belnotec.sdk.pay.inner.base.SdkSession;
import com.belnotec.sdk.pay.inner.platform.PlatformManager;

import com.sdk.inner.utils.ConfigUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * The pay SDK's device ids, manifest values, APK install and the sign of its server calls.
 */
public class AppUtils {

    /** Puts this device's ids into the session (the udid is made once and kept). */
    public void init() {
        Context context = PlatformManager.getInstance().getContext();
        SdkSession session = PlatformManager.getInstance().getUserData();
        // The udid is kept in the private "pay_sdk" preferences, so it stays the same across
        // launches until that data is cleared.
        SharedPreferences prefs = context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        // On the first run only, a random UUID is made and stored with apply(), which writes in
        // the background. The session gets the value at once either way.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        session.udid = udid;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes "", so this session field is never null.
        session.androidId = androidId == null ? "" : androidId;
    }

    /** A manifest meta-data value as text; null without a context or the key. */
    public static String getMetaValue(Context context, String key) {
        return ConfigUtils.getValue(context, key);
    }

    /**
     * The app's own PackageInfo, fetched with no extra flags; null when the package manager cannot
     * find it.
     */
    public static PackageInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Hands a downloaded APK to the system installer. */
    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** MD5 of "appid=..&data=..&service=.." with the app key appended, in lower-case hex. */
    public static String sign(String service, String appId, String appKey, JSONObject data) {
        // The key follows the service with no separator. Example: service "pay", appId "1", data
        // {"a":1}, key "k" signs appid=1&data={"a":1}&service=payk. The data part is the JSON
        // text, so its key order changes the sign.
        return com.sdk.inner.utils.AppUtils.md5("appid=" + appId + "&data=" + data + "&service=" + service + appKey);
    }
}
