/*
 * Collects permission names on a builder and filters out those already held. When something is
 * missing and the context is an Activity, it adds a headless RequestFragment to that activity to
 * run the requests. The fragment asks for the ordinary runtime permissions first and the overlay
 * permission afterwards, through its settings screen. It then rechecks each missing one, reports
 * once through OnPermissionResult and removes itself. A context that is not an Activity cannot
 * host the fragment, so missing permissions are reported as denied at once.
 */
package com.bggame.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helper: {@code with(activity).permission(...).request(result)} asks Android
 * for what is not granted yet and reports the granted, denied and rationale lists.
 * {@link Manifest.permission#SYSTEM_ALERT_WINDOW} is the overlay permission, asked through its
 * settings screen.
 */
public class BGGamePermission {

    private static final String FRAGMENT_TAG = "bggame_permission";
    /**
     * Request codes that tell the fragment's two callbacks apart: the answer of the runtime dialog
     * and the return from the overlay settings screen.
     */
    static final int REQUEST_RUNTIME = 0x4B1;
    static final int REQUEST_OVERLAY = 0x4B2;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private BGGamePermission(Context context) {
        this.context = context;
    }

    public static BGGamePermission with(Context context) {
        return new BGGamePermission(context);
    }

    /**
     * Names pile up in call order; a name given twice stays twice in the list that onGranted
     * receives.
     */
    public BGGamePermission permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /** True when every named permission is granted. */
    public static boolean isHasPermission(Context context, String... names) {
        for (String name : names) {
            if (!isGranted(context, name)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String name) {
        // Before Android 6 permissions are granted at install, so every name counts as held,
        // overlay included.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name)) {
            return Settings.canDrawOverlays(context);
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's settings page (the overlay page when {@code overlay} is true). */
    public static void gotoPermissionSettings(Context context, boolean overlay) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(overlay ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void request(OnPermissionResult result) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(context, name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            result.onGranted(new ArrayList<>(permissions));
            return;
        }
        if (!(context instanceof Activity)) {
            result.onDenied(missing);
            return;
        }
        FragmentManager fm = ((Activity) context).getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // The fragment gets the full asked list for onGranted, and only the missing names for the
        // requests and the recheck.
        fragment.asked = new ArrayList<>(permissions);
        fragment.missing = missing;
        fragment.result = result;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        // Running the pending transaction right away attaches the fragment now, so its onAttach
        // starts the requests within this call.
        fm.executePendingTransactions();
    }

    /** Headless fragment that receives Android's answer for the host activity. */
    public static class RequestFragment extends Fragment {
        List<String> asked;
        List<String> missing;
        OnPermissionResult result;
        private boolean overlayAsked;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A fragment rebuilt by the system has no result set, so it asks nothing again.
            if (result == null) {
                return;
            }
            List<String> runtime = new ArrayList<>(missing);
            // remove returns whether the overlay name was in the list, which records that the
            // settings screen is still owed after the runtime dialog.
            overlayAsked = runtime.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
            if (!runtime.isEmpty()) {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            } else {
                askOverlay();
            }
        }

        private void askOverlay() {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grants) {
            if (requestCode != REQUEST_RUNTIME) {
                return;
            }
            // The grants array is not read; finish rechecks every missing name itself, which also
            // covers the overlay state.
            if (overlayAsked) {
                askOverlay();
            } else {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_OVERLAY) {
                finish();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            List<String> denied = new ArrayList<>();
            List<String> rationale = new ArrayList<>();
            // Example: CAMERA and overlay are missing, and the user grants the overlay but refuses
            // CAMERA while Android would show a reason. Then denied and rationale both hold only
            // CAMERA, so onDenied is called and then onRationale.
            for (String name : missing) {
                if (!isGranted(activity, name)) {
                    denied.add(name);
                    if (!Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name)
                            && activity.shouldShowRequestPermissionRationale(name)) {
                        rationale.add(name);
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            OnPermissionResult answer = result;
            // Clearing result before calling out makes the answer go out at most once for this
            // fragment.
            result = null;
            if (denied.isEmpty()) {
                answer.onGranted(asked);
                return;
            }
            answer.onDenied(denied);
            if (!rationale.isEmpty()) {
                answer.onRationale(rationale);
            }
        }
    }
}
