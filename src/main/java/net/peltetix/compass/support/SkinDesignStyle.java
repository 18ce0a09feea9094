/*
 * Design-style compass skin. At construction it reads six dimension values and resolves a set of
 * theme colors. Its overrides then report fixed attributes and typefaces and build a painter and a
 * renderer, each of which receives this skin and so reads arrowSizes and colors from it.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Typeface;

import net.peltetix.compass.R;

public final class SkinDesignStyle extends CompassSkin {
    public final float[] arrowSizes;
    public final DesignColors colors;

    public SkinDesignStyle(Context context, boolean immersiveMode) {
        super(context, immersiveMode);

        // Order matters: indices 0 to 3 are the top and bottom arrow start and end stops, 4 is the
        // inner circle and 5 is the available space returned by getAvailableSpace.
        arrowSizes = new float[]{
                DimenResolver.getFloatResource(context, R.dimen.skin_design_stop_top_arrow_start),
                DimenResolver.getFloatResource(context, R.dimen.skin_design_stop_top_arrow_end),
                DimenResolver.getFloatResource(context, R.dimen.skin_design_stop_bottom_arrow_start),
                DimenResolver.getFloatResource(context, R.dimen.skin_design_stop_bottom_arrow_end),
                DimenResolver.getFloatResource(context, R.dimen.skin_design_stop_inner_circle),
                DimenResolver.getFloatResource(context, R.dimen.skin_design_stop_available_space)
        };

        boolean isRichLayout = DimenResolver.isRichLayout(context);

        int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int backgroundInverse = DimenResolver.resolveThemeColor(context, R.attr.skinBackgroundInverse);
        int onBackgroundInverse = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackgroundInverse);

        int accentOnBackground = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        // On a rich layout each role color is resolved from its design attribute with a base color
        // as default. Otherwise the base color is used directly; for example, north is
        // design_north resolved with accentOnBackground as default, or plain accentOnBackground.
        int north = isRichLayout ? DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_north, accentOnBackground) : accentOnBackground;
        int cardinal = isRichLayout ? DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_cardinal, onBackground) : onBackground;
        int interCardinal = isRichLayout ? DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_inter_cardinal, onBackground) : onBackground;
        int graduation = isRichLayout ? DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_graduation_secondary, onBackground) : onBackground;
        if (isRichLayout) {
            // Results are not used by this skin
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_needle_secondary, onBackground);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_paper, background);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_enamel, backgroundInverse);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.design_ink, onBackground);
        }

        // All nine colors are plain ints in a fixed order (the base background pairs, the accent,
        // then north, cardinal, inter-cardinal and graduation), so swapped arguments would compile
        // and silently swap colors.
        colors = new DesignColors(background, onBackground, backgroundInverse, onBackgroundInverse, accentOnBackground, north, cardinal, interCardinal, graduation);
    }

    @Override
    public final int getPrimaryColorAttr() {
        // Primary and secondary color attributes both resolve to skinOnBackgroundInverse in this
        // skin.
        return R.attr.skinOnBackgroundInverse;
    }

    @Override
    public final Typeface getLabelTypeface() {
        // Labels use a bold variant of the system monospace family.
        return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
    }

    @Override
    public final void preloadTypefaces() {
        // Only reads Typeface.MONOSPACE; nothing else is loaded here.
        Typeface typeface = Typeface.MONOSPACE;
    }

    @Override
    public final float getAvailableSpace() {
        return arrowSizes[5];
    }

    @Override
    public final DelegatingDrawable createDialDrawable(Context context) {
        return new DesignSkinPainter(this, context);
    }

    @Override
    public final int getSecondaryColorAttr() {
        return R.attr.skinOnBackgroundInverse;
    }

    @Override
    public final SkinRenderer createRenderer(Context context) {
        return new DesignSkinRenderer(this, context);
    }
}
