/*
 * Finds key/public.pem among the app's assets and opens it, reached through one lazily created
 * shared instance.
 */
package com.sdk.inner.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.sdk.inner.log.Logger;

import java.io.InputStream;

public class PublicKeyLoader {

    private static PublicKeyLoader instance;

    public static void logError(Throwable throwable, String method) {
        Logger.error("method:" + method + "\nthrowable:" + throwable);
    }

    public static void logInfo(String method, Object object) {
        Logger.debug("method:" + method + "\nobject:" + object);
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static PublicKeyLoader getInstance() {
        if (instance == null) {
            instance = new PublicKeyLoader();
        }
        return instance;
    }

    public InputStream openPublicKeyStream(Context context) {
        InputStream inputStream = null;
        try {
            AssetManager assets = context.getAssets();
            boolean ret = false;
            /**遍历assets/key下的文件*/
            for (String key : assets.list("key")) {
                if (key.equals("public.pem")) {
                    ret = true;
                    inputStream = assets.open("key/" + key);
                }
            }
            if (!ret) {
                logInfo("getApiSecretKey", "没有找到加密文件");
            }
        } catch (Exception e) {
            logError(e, "getApiSecretKey");
        }
        return inputStream;
    }
}
