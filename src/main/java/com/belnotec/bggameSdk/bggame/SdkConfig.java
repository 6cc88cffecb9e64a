/*
 * Keeps the SDK's settings in one eagerly made singleton. init reads the developer properties file
 * from the assets into an SDKParams, loadDevelopInfo runs that read lazily on first use, and
 * loadMetaData asks the package manager for the manifest meta-data on every call. A missing or
 * unreadable file still ends in an empty SDKParams, so loadDevelopInfo does not return null.
 */
package com.belnotec.bggameSdk.bggame;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.SDKParams;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings: the developer file in the assets and the manifest meta-data.
 */
public class SdkConfig {

    static final String DEVELOPER_CONFIG = "developer_config.properties";
    private static final SdkConfig instance = new SdkConfig();
    private SDKParams developInfo;

    public static SdkConfig getInstance() {
        return instance;
    }

    /** Reads assets/developer_config.properties (empty when the game ships none). */
    public void init(Context context) {
        Properties values = new Properties();
        try (InputStream in = context.getAssets().open(DEVELOPER_CONFIG)) {
            // If load throws partway, keys read before the failure stay in values and are kept.
            values.load(in);
        } catch (Exception e) {
            LogUtil.d("no " + DEVELOPER_CONFIG + ":" + e);
        }
        developInfo = new SDKParams(values);
    }

    /**
     * Calls init only while nothing is loaded; after that the same SDKParams comes back without
     * reading the assets again.
     */
    public SDKParams loadDevelopInfo(Context context) {
        if (developInfo == null) {
            init(context);
        }
        return developInfo;
    }

    public Bundle loadMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app without meta-data gives a null Bundle, so an empty one is returned instead,
            // as also when the package lookup fails.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
