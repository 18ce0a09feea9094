/*
 * ViewPager2 transformer that scales and fades each page by its distance from the centre.
 */
package net.peltetix.compass.support;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import net.peltetix.compass.CompassSkins;

/**
 * The skins pager's carousel look: the centred page is full size and opaque, its neighbours
 * shrink to 85% and fade to half opacity as they move out.
 */
public final class PageChangeListener implements ViewPager2.PageTransformer {
    public final CompassSkins activity;

    public PageChangeListener(CompassSkins activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        // Distance is clamped to 1, so pages beyond the neighbours stay at 0.85 scale and 0.5
        // alpha; position -0.4 gives scale 0.94 and alpha 0.8.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * distance);
    }
}
