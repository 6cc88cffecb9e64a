/*
 * Tests the BGGamePermission request builder, which takes an activity and permission names and
 * reports to an OnPermissionResult listener. Here the recorder logs each callback as a tag
 * followed by the list. When every asked permission is already held, the answer comes at once.
 * Otherwise a request activity starts for result, and the callback comes only after that result is
 * fed back. The overlay permission is asked through its settings screen.
 */
package com.bggame.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BGGamePermissionTest {

    /**
     * Each callback appends one string such as granted[a, b], so the assertions compare the whole
     * sequence of calls.
     */
    private final List<String> calls = new ArrayList<>();

    private final OnPermissionResult recorder = new OnPermissionResult() {
        @Override public void onGranted(List<String> p) { calls.add("granted" + p); }
        @Override public void onDenied(List<String> p) { calls.add("denied" + p); }
        @Override public void onRationale(List<String> p) { calls.add("rationale" + p); }
    };

    @Test
    public void allGrantedAnswersAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both permissions are held before the request, so no screen opens and onGranted gets
        // both, in the order they were asked.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        BGGamePermission.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(recorder);

        assertEquals(Arrays.asList("granted[android.permission.READ_PHONE_STATE, android.permission.WRITE_EXTERNAL_STORAGE]"), calls);
    }

    @Test
    public void oneDeniedIsReportedAfterAndroidAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Neither permission is granted yet, so the check gives false.
        assertEquals(false, BGGamePermission.isHasPermission(activity, asked));

        BGGamePermission.with(activity).permission(asked).request(recorder);
        // Nothing is reported until Android's answer is delivered.
        assertEquals(0, calls.size());

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        // Granting WRITE_EXTERNAL_STORAGE here matches the GRANTED entry in the answer below.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Results pair with names by index, so READ_PHONE_STATE is denied and
        // WRITE_EXTERNAL_STORAGE granted; only the first must be reported, as denied, with no
        // onGranted call.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);

        assertEquals(Arrays.asList("denied[android.permission.READ_PHONE_STATE]"), calls);
    }

    @Test
    public void overlayIsAskedThroughItsSettingsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SYSTEM_ALERT_WINDOW opens ACTION_MANAGE_OVERLAY_PERMISSION instead of a runtime request;
        // a cancelled result with no data must count as denied.
        BGGamePermission.with(activity).permission(Manifest.permission.SYSTEM_ALERT_WINDOW).request(recorder);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("denied[android.permission.SYSTEM_ALERT_WINDOW]"), calls);
    }
}
