package net.peltetix.compass.support;

/**
 * Library internals and inlined code that TrackingOptimizationDialog no longer runs: the blocks were replaced by
 * the public library calls that do the same. Kept verbatim, in comments.
 */
public final class TrackingOptimizationDialogLibrary {

    // TrackingOptimizationDialog.java, first commit, lines 69-71
    /*
        ResultContract contract = new ResultContract((byte) 0);
        activityLauncher = (DelegatingLauncher) registerForActivityResult(
                new FragmentResultCallback(this, (byte) 6), contract);
    */

}
