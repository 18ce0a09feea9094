/*
 * Two pieces of dialog setup. One makes the dialog not cancelable, both on the fragment flag and
 * on a dialog that already exists. The other creates an alert builder and sets its icon.
 */
package net.peltetix.compass.support;

/**
 * Library internals and inlined code that PermissionRationaleDialogFragment no longer runs: the
 * blocks were replaced by the public library calls that do the same. Kept verbatim, as plain
 * source; this file is left out of the build.
 */
public final class PermissionRationaleDialogFragmentLibrary {

    // PermissionRationaleDialogFragment.java, first commit, lines 22-26
    void moved1() {
        this.cancelable = false;
        // A null dialog means none is built yet, so only the flag is set.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    // PermissionRationaleDialogFragment.java, first commit, lines 42-44
    void moved2() {
        AlertDialogBuilderCompat alertDialogBuilderCompat = new AlertDialogBuilderCompat(activity, 0);
        AlertParams params = (AlertParams) alertDialogBuilderCompat.params;
        // The icon goes into the builder's params, which are read when the dialog is created.
        params.iconId = R.drawable.vector_logo;
    }

}
