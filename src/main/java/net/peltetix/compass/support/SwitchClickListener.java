/*
 * Each tap undoes the switch's own toggle and then asks the dialog fragment for the permission of
 * this kind; kind 0 asks for the camera, and any other kind asks for location.
 */
package net.peltetix.compass.support;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Permission switches of the AR compass dialog, merged into one class: the kind picks the body.
 * A switch shows whether its permission is granted, so a tap does not keep the toggle: it asks for
 * the permission, and the result sets the switch. Kind 0: camera. Kind 1: location (coarse and
 * fine, or fine alone once coarse is held).
 */
public final class SwitchClickListener implements View.OnClickListener {

    public final MaterialSwitch switchView;
    public final PermissionsDialogFragment fragment;
    public final byte kind;

    public SwitchClickListener(MaterialSwitch switchView, PermissionsDialogFragment fragment, byte kind) {
        this.switchView = switchView;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The tap has already toggled the switch, so setting the opposite state undoes it; the
        // permission result then sets the final state.
        switchView.setChecked(!switchView.isChecked());
        if (kind == 0) {
            fragment.requestPermissions(new String[]{"android.permission.CAMERA"});
            return;
        }
        // With no context the coarse permission counts as not held.
        final boolean coarse = fragment.getContext() != null && LocationPermissions.hasCoarseLocation(fragment.getContext());
        // Example: with coarse already granted only fine is requested; otherwise coarse and fine
        // are requested together.
        fragment.requestPermissions(coarse ? new String[]{"android.permission.ACCESS_FINE_LOCATION"} : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
    }
}
