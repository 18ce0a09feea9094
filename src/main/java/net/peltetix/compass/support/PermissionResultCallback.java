/*
 * Handles the result of a multi-permission request but never reads the result map. If the fragment
 * is still attached, it refreshes the switches. When camera and location are both held, it
 * dismisses the dialog and starts ArCompassActivity.
 */
package net.peltetix.compass.support;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Results of permission requests, merged into one class: the kind picks the body.
 * Kind 2: the AR compass permissions dialog. The switches show the new grants; once camera and
 * location are both granted, the dialog closes and the AR compass opens, as the caller would have
 * done with the permissions in place.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public final Object target;
    public final byte kind;

    public PermissionResultCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        switch (kind) {
            default: {
                // Every kind takes this branch, so target must be a PermissionsDialogFragment or
                // the cast fails.
                final PermissionsDialogFragment fragment = (PermissionsDialogFragment) target;
                final FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, and then nothing is updated.
                if (activity == null) {
                    return;
                }
                // The refresh is skipped while cameraSwitch is null, but the permission check
                // below still runs.
                if (fragment.cameraSwitch != null) {
                    fragment.updateSwitches();
                }
                // Permissions are re-read from the system rather than from the map, so an earlier
                // grant also counts; 0 is PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0
                        && LocationPermissions.hasLocationPermission(activity)) {
                    // dismissAllowingStateLoss avoids the exception that dismiss throws after the
                    // state was saved.
                    fragment.dismissAllowingStateLoss();
                    activity.startActivity(new Intent(activity, ArCompassActivity.class));
                }
            }
        }
    }
}
