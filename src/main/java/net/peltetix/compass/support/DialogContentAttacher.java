package net.peltetix.compass.support;

import android.view.View;

import java.util.Objects;

public final class DialogContentAttacher implements ValueObserver {
    public final DialogFragmentBase fragment;

    public DialogContentAttacher(DialogFragmentBase dialogFragmentBase) {
        this.fragment = dialogFragmentBase;
    }

    @Override
    public final void onChanged(Object obj) {
        ViewOwner owner = (ViewOwner) obj;
        if (owner != null && this.fragment.showsDialog) {
            View view = this.fragment.requireView();
            if (view.getParent() != null) {
                Exceptions.illegalState("DialogFragment can not be attached to a container view");
                return;
            }
            if (this.fragment.dialog != null) {
                if (FragmentManager.isLoggingEnabled(3)) {
                    Objects.toString(this.fragment.dialog);
                }
                this.fragment.dialog.setContentView(view);
            }
        }
    }
}
