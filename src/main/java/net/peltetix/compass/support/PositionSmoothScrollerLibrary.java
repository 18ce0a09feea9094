package net.peltetix.compass.support;

/**
 * Library internals that PositionSmoothScroller no longer runs: RecyclerView.SmoothScroller.Action
 * keeps these fields private; its public update(dx, dy, duration, interpolator) now does the same.
 */
public final class PositionSmoothScrollerLibrary {
    // PositionSmoothScroller.java, first commit, onTargetFound
    static final String MOVED = """
            action.dy = dy;
            action.duration = dt;
            action.interpolator = mDecelerateInterpolator;
            action.changed = true;
""";
}
