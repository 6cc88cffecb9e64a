package com.dordavex.rh.utils;

import android.content.Context;

/**
 * Finds a resource of the game by name; 0 when it ships none.
 */
public class ResourceUtils {

    public static int getResourceId(Context context, String name, String type) {
        // The name is looked up in the game's package; 0 means no such resource.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
