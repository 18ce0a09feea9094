/*
 * Each click looks up the host anew, so the listener follows the fragment's parent and activity as
 * they are at click time.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import net.peltetix.compass.support.CoordinateListener;

/**
 * Merged button listener of the coordinate input dialog: one class, one body per kind.
 * Kind 0: close. Kind 1: Apply, which hands the chosen system to the host (parent fragment or
 * activity) that implements CoordinateListener, then closes.
 */
public final class ButtonListener implements DialogInterface.OnClickListener {
    public final CoordinateInputDialogFragment owner;
    public final byte kind;

    public ButtonListener(CoordinateInputDialogFragment owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            final Fragment parent = owner.getParentFragment();
            // The parent fragment is tried first and the activity second. If neither implements
            // the interface, nothing is reported and the dialog still closes; kinds other than 1
            // only close.
            final CoordinateListener listener = parent instanceof CoordinateListener ? (CoordinateListener) parent
                    : owner.getActivity() instanceof CoordinateListener ? (CoordinateListener) owner.getActivity() : null;
            if (listener != null) {
                listener.onCoordinateSystemChanged(owner.currentCoordinateSystem, true);
            }
        }
        owner.dismiss();
    }
}
