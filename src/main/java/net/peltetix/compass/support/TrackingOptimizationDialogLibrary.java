/*
 * Registers an activity-result launcher built from a ResultContract and a FragmentResultCallback
 * of kind 6 bound to this object, and stores the launcher cast to DelegatingLauncher.
 */
package net.peltetix.compass.support;

/**
 * Library internals and inlined code that TrackingOptimizationDialog no longer runs: the blocks
 * were replaced by the public library calls that do the same. Kept verbatim, as plain source; this
 * file is left out of the build.
 */
public final class TrackingOptimizationDialogLibrary {

    // TrackingOptimizationDialog.java, first commit, lines 69-71
    void moved1() {
        ResultContract contract = new ResultContract((byte) 0);
        activityLauncher = (DelegatingLauncher) registerForActivityResult(
                new FragmentResultCallback(this, (byte) 6), contract);
    }

}
