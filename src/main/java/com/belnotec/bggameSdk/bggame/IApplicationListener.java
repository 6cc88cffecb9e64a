/*
 * Hooks for an Application's create, attach-base-context and configuration-change events, named as
 * proxy calls.
 */
package com.belnotec.bggameSdk.bggame;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    public void onProxyCreate();

    public void onProxyAttachBaseContext(Context content);

    public void onProxyConfigurationChanged(Configuration newConfig);
}
