/*
 * Finishes setting up dialogs once they are shown, because the content views and buttons of an
 * alert dialog exist only from then on. The target is chosen by the runtime type of first, tested
 * in a fixed order, so the specific fragments are handled before the generic Dialog case; the kind
 * field does not affect the choice. second carries a TypedValue for the coordinate system dialog
 * and is null otherwise.
 */
package net.peltetix.compass.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.peltetix.compass.R;

import unnamed.CoordinateInputDialogFragment;

/**
 * Merged dialog show listener: one class, one body per kind. Work that needs the dialog's views
 * waits for this call, since an alert dialog inflates its content only when shown.
 * Kind 1 on the coordinate system dialog, and kind 2 on the coordinate input dialog, set up its
 * content; kind 1 on a plain dialog makes the links of its message clickable. Kind 0 on the
 * consent notice makes its privacy policy button open the policy while the notice stays up; on the
 * AR permissions dialog it joins "Open settings" to the request of the permission that needs the
 * settings screen, which opens them; the dialog stays up and reads the grants again on return.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final Object first;
    public final Object second;
    public final byte kind;

    public DialogShowListener(Object first, byte kind) {
        this(first, null, kind);
    }

    public DialogShowListener(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (first instanceof CoordinateSystemDialog) {
            ((CoordinateSystemDialog) first).onDialogShown((TypedValue) second);
            return;
        }
        if (first instanceof CoordinateInputDialogFragment) {
            ((CoordinateInputDialogFragment) first).dialogShowListener.onDialogShown();
            return;
        }
        if (first instanceof ConsentDialogFragment && dialogInterface instanceof AlertDialog) {
            final ConsentDialogFragment notice = (ConsentDialogFragment) first;
            // Replacing the button's own click listener bypasses the alert dialog's handler, which
            // is what keeps the notice from dismissing when the policy opens.
            final Button policy = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE);
            if (policy != null) {
                // The policy address is read from a string resource and opened with an ACTION_VIEW
                // intent.
                policy.setOnClickListener(view -> notice.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(notice.getString(R.string.consent_privacy_policy_link)))));
            }
            return;
        }
        if (first instanceof PermissionsDialogFragment && dialogInterface instanceof AlertDialog) {
            final PermissionsDialogFragment permissions = (PermissionsDialogFragment) first;
            final Button settings = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEUTRAL);
            if (settings != null) {
                settings.setOnClickListener(view -> {
                    final String[] camera = {"android.permission.CAMERA"};
                    // The request asks for the camera while it is denied; otherwise it asks for
                    // fine location alone if coarse location is already held, and for both coarse
                    // and fine if not.
                    permissions.requestPermissions(GeoHelper.hasPermissionsDenied(permissions.requireActivity(), camera) ? camera
                            : LocationPermissions.hasCoarseLocation(view.getContext()) ? new String[]{"android.permission.ACCESS_FINE_LOCATION"}
                            : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
                });
            }
            return;
        }
        // Checked last, so the coordinate, consent and permissions dialogs above never reach it.
        if (first instanceof Dialog) {
            // android.R.id.message is the standard alert message view; it is null for dialogs
            // without one.
            final TextView message = ((Dialog) first).findViewById(android.R.id.message);
            if (message != null) {
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
