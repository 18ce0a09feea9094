/*
 * Builds the readable dial skin from resources: four radius fractions, three label width ratios
 * and a colour set taken from theme attributes. The drawable it creates reads them from this
 * object. getAvailableSpace reports the last radius as the free centre.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Typeface;

import net.peltetix.compass.R;

/**
 * The readable skin: large direction labels and numbers around a graduated ring.
 */
public final class ModernSkin extends CompassSkin {
    /** Label ring, tick start, tick end and free centre, as fractions of the half size. */
    public final float[] radii;
    public final float cardinalWidthRatio;
    public final float intercardinalWidthRatio;
    public final float numberWidthRatio;
    public final DialColors colors;

    public ModernSkin(Context context, boolean preview) {
        super(context, preview);
        // The array is read by position, and getAvailableSpace depends on index 3, so the order of
        // these four resources must stay as it is.
        radii = new float[]{
                DimenResolver.getFloatResource(context, R.dimen.skin_readable_stop_0),
                DimenResolver.getFloatResource(context, R.dimen.skin_readable_stop_1),
                DimenResolver.getFloatResource(context, R.dimen.skin_readable_stop_2),
                DimenResolver.getFloatResource(context, R.dimen.skin_readable_stop_available_space)
        };
        cardinalWidthRatio = DimenResolver.getFloatResource(context, R.dimen.skin_readable_cardinal_size);
        intercardinalWidthRatio = DimenResolver.getFloatResource(context, R.dimen.skin_readable_intercardinal_size);
        numberWidthRatio = DimenResolver.getFloatResource(context, R.dimen.skin_readable_number_size);
        int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        // The third colour blends onBackground and background with factor 0.3, so it lies between
        // the two; onBackground fills both the first and the last slot.
        colors = new DialColors(onBackground, accent, ColorUtil.blend(onBackground, 0.3f, background), onBackground);
    }

    @Override
    public final DelegatingDrawable createDialDrawable(Context context) {
        // Each call makes a new drawable bound to this skin.
        return new ReadableDialDrawable(this, context);
    }

    @Override
    public final Typeface getLabelTypeface() {
        // A bold face is created from the system sans-serif family on each call.
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    @Override
    public final float getAvailableSpace() {
        return radii[3];
    }
}
