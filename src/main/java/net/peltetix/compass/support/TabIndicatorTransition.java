/*
 * Receives the old and new tab views, a progress fraction f and the indicator drawable. Only the
 * drawable's left and right edges change, plus its alpha in fade mode, while the top and bottom
 * are copied from its current bounds.
 */
package net.peltetix.compass.support;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the tab indicator between two tabs: mode 0 stretches it elastically,
 * any other mode fades it out on the old tab and in on the new one.
 */
public final class TabIndicatorTransition extends PrefetchCallbackHandler {
    public final byte mode;

    public TabIndicatorTransition(byte b) {
        super((byte) 12);
        this.mode = b;
    }

    @Override
    public final void updateIndicator(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        double cos;
        double sin;
        int i = this.mode;
        float f2;
        if (i != 0) {
            // Fade mode: below f = 0.5 the bounds sit on the old tab and alpha falls toward 0, and
            // from 0.5 on they sit on the new tab and alpha rises; alpha is f2 × 255 truncated, so
            // f2 = 0.5 gives 127.
            RectF computeTabBounds = computeTabBounds(tabLayout, f < 0.5f ? view : view2);
            if (f < 0.5f) {
                f2 = AnimationMath.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, f);
            } else {
                f2 = AnimationMath.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, f);
            }
            drawable.setBounds((int) computeTabBounds.left, drawable.getBounds().top, (int) computeTabBounds.right, drawable.getBounds().bottom);
            drawable.setAlpha((int) (f2 * 255.0f));
            return;
        }
        RectF computeTabBounds2 = computeTabBounds(tabLayout, view);
        RectF computeTabBounds3 = computeTabBounds(tabLayout, view2);
        // The edges use the curves 1 − cos(πf/2) and sin(πf/2), swapped by direction. At f = 0.5
        // these are 0.293 and 0.707, so one edge moves ahead of the other; both reach 0 at f = 0
        // and 1 at f = 1.
        if (computeTabBounds2.left < computeTabBounds3.left) {
            double d2 = f * 3.141592653589793d;
            cos = 1.0d - Math.cos(d2 / 2.0d);
            sin = Math.sin(d2 / 2.0d);
        } else {
            double d3 = f * 3.141592653589793d;
            cos = Math.sin(d3 / 2.0d);
            sin = 1.0d - Math.cos(d3 / 2.0d);
        }
        drawable.setBounds(AnimationMath.lerp((int) computeTabBounds2.left, (float) cos, (int) computeTabBounds3.left), drawable.getBounds().top, AnimationMath.lerp((int) computeTabBounds2.right, (float) sin, (int) computeTabBounds3.right), drawable.getBounds().bottom);
    }
}
