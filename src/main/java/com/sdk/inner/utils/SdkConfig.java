package com.sdk.inner.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The game's platform settings given at init (app id, app key, channel) and the public key that
 * ships in the assets.
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    /**
     * These start empty rather than null.
     */
    public String appId = "";
    public String appKey = "";
    public String channel = "";

    public static SdkConfig getInstance() {
        return instance;
    }

    /** The text of {@code assets/key/public.pem}, or null when the game ships none. */
    public String getKeyData(Context context) {
        InputStream in = PublicKeyLoader.getInstance().openPublicKeyStream(context);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded only after the whole file is read, so a UTF-8 character split across two
            // 1024-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            PublicKeyLoader.logError(e, "getKeyData");
            return null;
        }
    }
}
