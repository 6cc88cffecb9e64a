/*
 * Gives every callback of IActivityCallback an empty body, so a channel subclass overrides only
 * the events it handles and inherits no-ops for the rest.
 */
package com.belnotec.bggameSdk.bggame;

import android.app.Activity;
import android.content.Intent;

/**
 * An {@link IActivityCallback} that ignores every event; a channel overrides those it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onCreate() {
    }

    /**
     * The two onCreate forms are separate no-ops; overriding one leaves the other empty.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }
}
