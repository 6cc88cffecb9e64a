/*
 * Opens a named SharedPreferences store once in the constructor and reads string values from it,
 * returning the supplied default when a key is absent.
 */
package com.belnotec.bggameSdk.bggame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private Context context;
    private SharedPreferences preference;
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context, String name) {
        this.context = context;
        preference = this.context.getSharedPreferences(name, Context.MODE_APPEND);
        editor = preference.edit();
    }

    public String getString(String key, String defValue) {
        return preference.getString(key, defValue);
    }
}
