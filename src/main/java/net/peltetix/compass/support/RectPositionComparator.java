/*
 * Orders views by their bounds: top edge first, then left edge, then bottom, then right. When
 * reverseHorizontal is set, the two horizontal comparisons are inverted, so the rightmost view
 * comes first within a row. The two bounds rectangles are reused scratch objects filled on every
 * compare, so one instance cannot serve two sorts at the same time.
 */
package net.peltetix.compass.support;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectPositionComparator implements Comparator {
    public final boolean reverseHorizontal;
    public final CoordinateParser owner;
    public final Rect firstBounds = new Rect();
    public final Rect secondBounds = new Rect();

    @Override
    public final int compare(final Object first, final Object second) {
        // Fails with NullPointerException when owner is null; owner is otherwise unused here.
        owner.getClass();
        BoundedView firstView = (BoundedView) first;
        Rect firstRect = this.firstBounds;
        firstView.getBounds(firstRect);
        BoundedView secondView = (BoundedView) second;
        Rect secondRect = this.secondBounds;
        secondView.getBounds(secondRect);
        if (firstRect.top < secondRect.top) {
            return -1;
        }
        if (firstRect.top > secondRect.top) {
            return 1;
        }
        if (firstRect.left < secondRect.left) {
            // Example: equal tops, left 5 against left 20 gives -1 normally and 1 when reversed,
            // which moves the view at 20 ahead.
            return this.reverseHorizontal ? 1 : -1;
        }
        if (firstRect.left > secondRect.left) {
            return this.reverseHorizontal ? -1 : 1;
        }
        if (firstRect.bottom < secondRect.bottom) {
            return -1;
        }
        if (firstRect.bottom > secondRect.bottom) {
            return 1;
        }
        if (firstRect.right < secondRect.right) {
            return this.reverseHorizontal ? 1 : -1;
        }
        if (firstRect.right > secondRect.right) {
            return this.reverseHorizontal ? -1 : 1;
        }
        // Zero only when all four edges match.
        return 0;
    }

    public RectPositionComparator(boolean reverse, CoordinateParser owner) {
        this.reverseHorizontal = reverse;
        this.owner = owner;
    }
}
