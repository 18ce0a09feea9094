/*
 * Reads the classic skin's sizes and colours from resources and the theme once, at construction,
 * and leaves drawing to a DialDrawable built around this skin. The fourth radius ratio is the
 * share of space the dial may use, which getAvailableSpace returns. The line width depends on
 * whether the skin is a preview.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Typeface;

import net.peltetix.compass.R;

/**
 * The default skin: a graduated ring with the four direction labels and an arc, in the skin
 * theme's colours.
 */
public final class ClassicSkin extends CompassSkin {
    /** Label ring, tick start and tick end, as fractions of the half size. */
    public final float[] radiusRatios;
    public final int lineWidth;
    public final int graduationShadowAlpha;
    public final SkinColors colors;

    public ClassicSkin(Context context, boolean preview) {
        super(context, preview);
        // The order matters: the first three entries are the ratios described above, and index 3
        // is read by getAvailableSpace.
        radiusRatios = new float[]{
                DimenResolver.getFloatResource(context, R.dimen.skin_default_stop_0),
                DimenResolver.getFloatResource(context, R.dimen.skin_default_stop_1),
                DimenResolver.getFloatResource(context, R.dimen.skin_default_stop_2),
                DimenResolver.getFloatResource(context, R.dimen.skin_default_stop_available_space)
        };
        lineWidth = context.getResources().getDimensionPixelSize(preview ? R.dimen.skin_default_line_preview : R.dimen.skin_default_line);
        // The rich shadow alpha is read whether the skin is a preview or not.
        graduationShadowAlpha = context.getResources().getInteger(R.integer.skin_default_graduation_shadow_alpha_rich);
        int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        // Two of the colours are blends with the background: onBackground at 0.4 and accent at
        // 0.5; the rest are the plain theme colours.
        colors = new SkinColors(accent, onBackground, accent, onBackground, onBackground,
                ColorUtil.blend(onBackground, 0.4f, background), accent, ColorUtil.blend(accent, 0.5f, background));
    }

    @Override
    public final DelegatingDrawable createDialDrawable(Context context) {
        return new DialDrawable(this, context);
    }

    @Override
    public final Typeface getLabelTypeface() {
        return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
    }

    @Override
    public final float getAvailableSpace() {
        return radiusRatios[3];
    }
}
