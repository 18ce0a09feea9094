/*
 * Layout-change listener that asks the pager to re-run its page transforms, but only when the
 * view's width or height actually changed.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Layout listener of the calibration pager (kind 0): when the pager's size changes, the page
 * transforms are run again so the visible page fits the new size.
 */
public final class PagerLayoutListener implements View.OnLayoutChangeListener {

    public final ViewPager2 pager;
    public final Object owner;
    public final byte kind;

    public PagerLayoutListener(ViewPager2 pager, Object owner, byte kind) {
        this.pager = pager;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Sizes are compared, not edges: a view moved by 10 px keeps its width and height, so no
        // transform is requested.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            pager.requestTransform();
        }
    }
}
