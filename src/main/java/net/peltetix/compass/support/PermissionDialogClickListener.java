/*
 * Click handler of a location dialog. Kind 0 sends the user to the app's settings. Any other kind
 * works out a request code from what is already granted and asks for the missing permissions.
 */
package net.peltetix.compass.support;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Positive button of the location rationale dialog. Kind 0 (the permissions were refused for
 * good) opens the app's system settings; kind 1 asks for the next missing permission. The request
 * code carries the dialog's background bit (0x400) over the base code: 2 coarse, 4 fine,
 * 8 background location.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionRationaleDialogFragment fragment;
    public final byte kind;

    public PermissionDialogClickListener(PermissionRationaleDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final FragmentActivity activity = fragment.requireActivity();
        // Only bit 0x400 is kept; every other bit of the flag is dropped.
        final int backgroundBit = fragment.backgroundFlag & 0x400;
        if (kind == 0) {
            GeoHelper.openAppSettings(activity, backgroundBit, 4);
            return;
        }
        final int baseCode;
        // The code is the step above what is held: fine granted gives 8, only coarse gives 4, none
        // gives 2.
        if (GeoHelper.isFineLocationGranted(activity)) {
            baseCode = 8;
        } else if (LocationPermissions.isCoarseLocationGranted(activity)) {
            baseCode = 4;
        } else {
            baseCode = 2;
        }
        // Example: coarse granted and the background bit set give 4 | 0x400 = 0x404, which is
        // 1028.
        final int requestCode = baseCode | backgroundBit;
        final String[] missing = GeoHelper.getMissingPermissions(activity);
        // The state is stored under the same code before the request is made.
        GeoHelper.storePermissionState(activity, missing, requestCode);
        ActivityCompat.requestPermissions(activity, missing, requestCode);
    }
}
