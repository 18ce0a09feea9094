/*
 * Holds a layout anchor for a RecyclerView OrientationHelper: an adapter position, a pixel
 * coordinate and whether layout runs from the end. reset marks it unset, assignEdgeCoordinate
 * snaps the coordinate to the padded start or end edge, and assignFromView takes it from a child
 * view, correcting for a shrunk total space. helper must be set before either assign method is
 * called.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

public final class AnchorInfo {
    public OrientationHelper helper;
    public int position;
    public int coordinate;
    public boolean fromEnd;
    public boolean valid;

    /**
     * A new anchor starts reset, where position -1 and coordinate Integer.MIN_VALUE serve as unset
     * markers.
     */
    public AnchorInfo() {
        reset();
    }

    public final void assignEdgeCoordinate() {
        coordinate = fromEnd ? helper.getEndAfterPadding() : helper.getStartAfterPadding();
    }

    public final void assignFromView(View view, int position) {
        int n = helper.getTotalSpaceChange();
        if (n >= 0) {
            if (fromEnd) {
                coordinate = helper.getDecoratedEnd(view) + helper.getTotalSpaceChange();
            } else {
                coordinate = helper.getDecoratedStart(view);
            }
            this.position = position;
            return;
        }
        this.position = position;
        // The total space shrank: keep the anchor view visible
        int margin;
        int delta;
        int bound;
        if (fromEnd) {
            // Example: endAfterPadding 1000, change -100 and view end 950 give margin 150 and
            // coordinate 850; with measurement 200, start padding 0 and view start 750, delta is
            // 650, not negative, so 850 stays.
            margin = helper.getEndAfterPadding() - n - helper.getDecoratedEnd(view);
            coordinate = helper.getEndAfterPadding() - margin;
            if (margin > 0) {
                delta = coordinate - helper.getDecoratedMeasurement(view);
                bound = helper.getStartAfterPadding();
                delta -= bound + (Math.min(helper.getDecoratedStart(view) - bound, 0));
                if (delta < 0) {
                    coordinate += Math.min(margin, -delta);
                }
            }
        } else {
            // From the start, the coordinate is the view's decorated start, pulled back by at most
            // bound only when start plus measurement passes endAfterPadding minus the negative
            // part of the end margin.
            delta = helper.getDecoratedStart(view);
            bound = delta - helper.getStartAfterPadding();
            coordinate = delta;
            if (bound > 0) {
                margin = helper.getDecoratedMeasurement(view) + delta;
                int endMargin = helper.getEndAfterPadding() - n - helper.getDecoratedEnd(view);
                delta = helper.getEndAfterPadding() - Math.min(0, endMargin) - margin;
                if (delta < 0) {
                    coordinate -= Math.min(bound, -delta);
                }
            }
        }
    }

    public final void reset() {
        position = -1;
        coordinate = Integer.MIN_VALUE;
        fromEnd = false;
        valid = false;
    }

    @Override
    public final String toString() {
        return "AnchorInfo{mPosition=" + position + ", mCoordinate=" + coordinate + ", mLayoutFromEnd=" + fromEnd + ", mValid=" + valid + "}";
    }
}
