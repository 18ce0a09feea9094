/*
 * Sets the vertical distance, duration and interpolator of a scroll action, then marks the action
 * changed.
 */
package net.peltetix.compass.support;

/**
 * Library internals that PositionSmoothScroller no longer runs: RecyclerView.SmoothScroller.Action
 * keeps these fields private; its public update(dx, dy, duration, interpolator) now does the same.
 * They stand here as plain source, and this file is left out of the build.
 */
public final class PositionSmoothScrollerLibrary {
    // PositionSmoothScroller.java, first commit, onTargetFound
    void moved1() {
            action.dy = dy;
            action.duration = dt;
            action.interpolator = mDecelerateInterpolator;
            // The changed flag is set last, once all three values are in place.
            action.changed = true;
    }
}
