/*
 * Smooth scroller that, once the target view is found, asks the snap helper how far to move. It
 * animates that distance with a deceleration curve at a fixed speed per pixel, with the
 * deceleration time capped.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Smooth scroller that moves a target view by the distance given by a snap helper.
 */
public final class PositionSmoothScroller extends LinearSmoothScroller {
    private static final float SPEED = 100;
    public final SnapHelper snapHelper;

    /**
     * @param snapHelper the snapHelper helper.
     * @param context the context to use
     */
    public PositionSmoothScroller(SnapHelper snapHelper, Context context) {
        super(context);
        this.snapHelper = snapHelper;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel fall as density rises: at 400 dpi, 100 / 400 = 0.25 ms per pixel.
        return SPEED / displayMetrics.densityDpi;
    }

    @Override
    public final int calculateTimeForDeceleration(int dx) {
        // Caps the deceleration time at 100 ms, however far the scroll is.
        return Math.min(100, super.calculateTimeForDeceleration(dx));
    }

    @Override
    public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        final int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(
                getLayoutManager(), targetView);

        final int dx = snapDistance[0];
        final int dy = snapDistance[1];

        final int maxDistanceScrolled = Math.max(Math.abs(dx), Math.abs(dy));
        // Timing uses the longer axis, so a snap of dx = -300, dy = 40 is timed on 300 px. With
        // the 100 ms cap, dt is at most ceil(100 / 0.3356) = 298 ms.
        final int dt = (int) Math.ceil(
                calculateTimeForDeceleration(maxDistanceScrolled) / .3356);
        // A zero time leaves the action unchanged.
        if (dt > 0) {
            action.update(dx, dy, dt, mDecelerateInterpolator);
        }
    }

}
