/*
 * Runs the positive or close button action of several dialogs, chosen by the kind given with the
 * owner. Kind 1 finds a CoordinateListener, passes it the chosen system and then closes the
 * dialog. Kind 3 writes the consent flag before closing. Every other kind only closes, either
 * through the owning fragment or through the dialog itself.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Merged dialog button listener: one class, one body per kind.
 * Kind 0: close the dialog. Kind 1: the coordinate system dialog's Apply, which hands the chosen
 * system to the host (activity or parent fragment) that implements CoordinateListener, then
 * closes. Kind 3: the consent notice's Continue, which stores the notice as not rejected, then
 * closes. Kind 4: close the tracking optimization dialog (its onDismiss stores the checkbox).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Object owner;
    public final byte kind;

    public DialogButtonListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 and 4, and any other value without a case, fall through to default.
        switch (kind) {
            case 1: {
                final CoordinateSystemDialog systemDialog = (CoordinateSystemDialog) owner;
                final CoordinateListener listener = findListener(systemDialog);
                if (listener != null) {
                    // The second argument is always true from this button.
                    listener.onCoordinateSystemChanged(systemDialog.newSystem, true);
                }
                // Dismissed even when no listener was found, so Apply always closes the dialog.
                systemDialog.dismiss();
                return;
            }
            case 3: {
                final DialogFragment notice = (DialogFragment) owner;
                final Context context = notice.requireContext();
                // Mode 0 is a private preferences file. apply() writes to disk asynchronously, so
                // the flag is set in memory before the dismiss below.
                context.getSharedPreferences(PreferenceNames.getName(context), 0).edit()
                        .putBoolean("ConsentDialogFragment.REJECTED", false).apply();
                notice.dismiss();
                return;
            }
            default:
                // A fragment owner is dismissed through the DialogFragment so its fragment manager
                // removes it too; otherwise only the dialog that was clicked is closed.
                if (owner instanceof DialogFragment) {
                    ((DialogFragment) owner).dismiss();
                } else {
                    dialog.dismiss();
                }
        }
    }

    /**
     * The parent fragment is checked before the activity, so a listening parent wins. Returns null
     * when neither implements CoordinateListener.
     */
    private static CoordinateListener findListener(Fragment fragment) {
        final Fragment parent = fragment.getParentFragment();
        if (parent instanceof CoordinateListener) {
            return (CoordinateListener) parent;
        }
        if (fragment.getActivity() instanceof CoordinateListener) {
            return (CoordinateListener) fragment.getActivity();
        }
        return null;
    }
}
