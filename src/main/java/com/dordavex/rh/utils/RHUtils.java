package com.dordavex.rh.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.dordavex.rh.config.Constants;

import java.io.InputStream;
import java.util.Properties;

/**
 * The RH SDK's helpers: the agent from its config file, sizes, URLs and the update download.
 */
public class RHUtils {

    /** The "agent" of the assets config file ({@link Constants#blend_properties}); "" without one. */
    public static String getAgent(Context context) {
        Properties values = new Properties();
        // A missing or unreadable file is logged and leaves the properties empty, so the answer is
        // "".
        try (InputStream in = context.getAssets().open(Constants.blend_properties)) {
            values.load(in);
        } catch (Exception e) {
            LogUtils.error("no " + Constants.blend_properties + ": " + e);
        }
        return values.getProperty("agent", "");
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 is 27.5, plus
        // 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean checkURL(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /** Downloads the new version with Android's download manager into Downloads. */
    public static long downloadApk(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file is named after the URL's last path segment.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                Uri.parse(url).getLastPathSegment());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id identifies this download in the download manager.
        return manager.enqueue(request);
    }
}
