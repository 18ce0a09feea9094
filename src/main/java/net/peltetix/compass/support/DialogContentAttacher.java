/*
 * Observer that sets the fragment's root view as the dialog's content, once a non-null lifecycle
 * owner arrives and the fragment is shown as a dialog.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.core.util.Preconditions;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Objects;

public final class DialogContentAttacher implements Observer {
    public final DialogFragment fragment;

    public DialogContentAttacher(DialogFragment dialogFragmentBase) {
        this.fragment = dialogFragmentBase;
    }

    @Override
    public final void onChanged(Object obj) {
        LifecycleOwner owner = (LifecycleOwner) obj;
        // A null owner, or a fragment not shown as a dialog, leaves everything untouched.
        if (owner != null && this.fragment.getShowsDialog()) {
            View view = this.fragment.requireView();
            // A view that already sits inside a parent cannot become dialog content, so this fails
            // the state check instead.
            if (view.getParent() != null) {
                Preconditions.checkState(false, "DialogFragment can not be attached to a container view");
                return;
            }
            // If no dialog has been created yet, the view is not attached.
            if (this.fragment.getDialog() != null) {
                if (FragmentManager.isLoggingEnabled(3)) {
                    Objects.toString(this.fragment.getDialog());
                }
                this.fragment.getDialog().setContentView(view);
            }
        }
    }
}
