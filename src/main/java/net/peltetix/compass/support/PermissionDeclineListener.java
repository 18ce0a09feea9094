/*
 * Dialog click handler that records the refusal time. When the host is a PermissionBaseActivity,
 * it also switches off a background feature if the dialog or the host marked one as waiting.
 */
package net.peltetix.compass.support;

import android.content.DialogInterface;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

/**
 * Negative button of the location rationale dialog (kind 0): the refusal time is kept, and a
 * background feature that waited for the permission is turned off.
 */
public final class PermissionDeclineListener implements DialogInterface.OnClickListener {

    public final FragmentActivity activity;
    public final PermissionRationaleDialogFragment fragment;
    public final byte kind;

    public PermissionDeclineListener(FragmentActivity activity, PermissionRationaleDialogFragment fragment, byte kind) {
        this.activity = activity;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the stored time
        // suits interval checks.
        PermissionRationaleDialogFragment.lastDenyTime = SystemClock.elapsedRealtime();
        // Any other activity type only gets the time recorded.
        if (activity instanceof PermissionBaseActivity) {
            final PermissionBaseActivity host = (PermissionBaseActivity) activity;
            // Either flag is enough: bit 0x400 of the dialog's flags, or the host's pending flag.
            if ((fragment.backgroundFlag & 0x400) != 0 || host.pendingBackgroundFeature) {
                host.disableBackgroundFeature();
            }
        }
    }
}
