/*
 * Application subclass that can load a proxy application and pass attach, configuration-change and
 * create events to it. The proxy class name is read through SDKTools.getMetaData under
 * APPLICATION_PROXY_NAME and built by reflection in attachBaseContext, so it exists before
 * onCreate. If the name is missing or the class can't be loaded or instantiated, listener stays
 * null and forwarding is skipped. onTerminate releases LogManager rather than forwarding.
 */
package com.belnotec.bggameSdk.bggame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.belnotec.bggameSdk.bggame.log.LogManager;

/**
 * 扩展的Application，将生命周期转发给代理Application
 */
public class chinaApplication extends Application {
    private static final String PROXY_NAME = "APPLICATION_PROXY_NAME";
    private static final String DEFAULT_PKG_NAME = "com.belnotec.bggameSdk.bggame";
    private IApplicationListener listener;

    private IApplicationListener initProxyApplication() {
        String proxyName = SDKTools.getMetaData(this, PROXY_NAME);
        if (proxyName == null || SDKTools.isNullOrEmpty(proxyName)){
            Log.d("MergeSDK", "No ProxyApplication");
            return null;
        }

        try {
            // The named class needs an accessible no-argument constructor and must implement
            // IApplicationListener, because a ClassCastException is not caught here.
            Class<?> classx = Class.forName(proxyName);
            IApplicationListener listenerm = (IApplicationListener ) classx.newInstance();
            return listenerm;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The proxy is created after super.attachBaseContext, so the base context is already set
        // when the proxy receives it.
        listener = initProxyApplication();
        Log.d("MergeSDK", "ProxyApplication:" + listener);
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onTerminate() {
        LogManager.release();
        super.onTerminate();
    }


}
