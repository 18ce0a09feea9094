/*
 * Interface for measuring a view's children: the start and end edge of each child, the padded
 * bounds, and lookup of a child by index.
 */
package net.peltetix.compass.support;

import android.view.View;

public interface ChildLayoutHelper {
    int getChildStart(final View p0);

    int getStartAfterPadding();

    int getEndAfterPadding();

    View getChildAt(final int p0);

    int getChildEnd(final View p0);
}
