/*
 * Holds a View plus integer layout, offset and temporary top and left fields, which start at zero;
 * only the view is set at construction.
 */
package net.peltetix.compass.support;

import android.view.View;

public final class ViewOffsetHelper2 {
    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public int tempTop;
    public int tempLeft;
    public ViewOffsetHelper2(View view) {
        this.view = view;
    }
}
