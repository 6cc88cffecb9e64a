/*
 * Waits for the result of a permission request and, once permissions are granted, continues the
 * login with the account, password and token captured at creation; denial and rationale results do
 * nothing.
 */
package com.sdk.inner.platform;

import android.content.Context;

import com.bggame.sdk.permission.OnPermissionResult;
import com.sdk.inner.log.Logger;

import java.util.List;

class PermissionResultHandler implements OnPermissionResult {
    final PlatformHelper owner;
    final Context context;
    final String account;
    final String password;
    final String token;

    PermissionResultHandler(PlatformHelper owner, Context context, String account, String password, String token) {
        this.owner = owner;
        this.context = context;
        this.account = account;
        this.password = password;
        this.token = token;
    }

    @Override
    public void onDenied(List<String> permissions) {
    }

    @Override
    public void onGranted(List<String> permissions) {
        Logger.info("is");

        // Login is tried only from onGranted, so a denied request never reaches login.
        owner.login(this.context, this.account, this.password, this.token);
    }

    @Override
    public void onRationale(List<String> permissions) {
    }
}
