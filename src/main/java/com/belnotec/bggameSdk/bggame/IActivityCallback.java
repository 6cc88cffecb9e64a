/*
 * Activity lifecycle callbacks, with two onCreate overloads: one without the Activity and one that
 * receives it.
 */
package com.belnotec.bggameSdk.bggame;

import android.app.Activity;
import android.content.Intent;

public interface IActivityCallback {
    void onCreate();

    void onCreate(Activity activity);

    void onResume();

    void onRestart();

    void onStart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();

}
