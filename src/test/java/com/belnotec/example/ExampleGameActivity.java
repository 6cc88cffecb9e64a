/*
 * A host game activity: it registers a listener that records every SDK callback, starts the SDK
 * with its app id and key, and forwards each lifecycle and result callback to the matching
 * BelnoTecSDK method. Tests read events and token to see what the SDK reported.
 */
package com.belnotec.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnotec.bggameSdk.BelnoTecListener;
import com.belnotec.bggameSdk.BelnoTecSDK;
import com.belnotec.bggameSdk.bggame.verify.SDKToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's part of Program 1: a game activity that sets a listener, calls sdkInit and forwards
 * its lifecycle. Each callback is printed and kept in {@link #events}.
 */
public class ExampleGameActivity extends Activity {

    public static final String APP_ID = "5001";
    public static final String APP_KEY = "agg-key";

    /**
     * A copy-on-write list, so callbacks can add while a test iterates it in its waits.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a token set in a callback is seen by a test polling from another thread.
     */
    public volatile SDKToken token;

    private void report(String event) {
        System.out.println("[game] " + event);
        events.add(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BelnoTecSDK sdk = BelnoTecSDK.getInstance();
        // Set before sdkInit so the init result already has a receiver.
        sdk.setSdkListener(new BelnoTecListener() {
            @Override public void onInit() { report("onInit"); }
            @Override public void onLoginResult(SDKToken t) { token = t; report("onLoginResult " + t.getUsername()); }
            @Override public void onLogout() { report("onLogout"); }
            @Override public void onPayResult(String orderId) { report("onPayResult " + orderId); }
            @Override public void onResult(int code, String msg) { report("onResult " + code + " " + msg); }
            @Override public void onExit() { report("onExit"); }
        });
        sdk.sdkInit(this, false, APP_ID, APP_KEY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BelnoTecSDK.getInstance().sdkonStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BelnoTecSDK.getInstance().sdkonRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelnoTecSDK.getInstance().sdkonResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the SDK before the framework's handling; start, restart
        // and resume reach it after.
        BelnoTecSDK.getInstance().sdkonPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        BelnoTecSDK.getInstance().sdkonStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BelnoTecSDK.getInstance().sdkonDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BelnoTecSDK.getInstance().sdkonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BelnoTecSDK.getInstance().sdkonActivityResult(requestCode, resultCode, data);
    }
}
