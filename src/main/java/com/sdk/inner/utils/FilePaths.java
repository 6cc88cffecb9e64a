package com.sdk.inner.utils;

import android.os.Environment;

/**
 * Files the platform keeps on external storage.
 */
public class FilePaths {

    /** Temporary account file of a registration in progress; deleted when it fails. */
    public static String tempFilePath = Environment.getExternalStorageDirectory().getPath() + "/BelnoTec/local/temp.txt";
}
