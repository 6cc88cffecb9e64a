package com.bggame.sdk.permission;

import java.util.List;

/**
 * Answer of a {@link BGGamePermission} request.
 */
public interface OnPermissionResult {

    /** Every asked permission is granted; the list holds them all. */
    void onGranted(List<String> permissions);

    /** Some asked permissions were refused; the list holds those. */
    void onDenied(List<String> permissions);

    /** Refused permissions for which Android says a reason should be shown before asking again. */
    void onRationale(List<String> permissions);
}
