/*
 * Builds a graduated compass skin by reading its geometry, label sizes, zoom lens settings and
 * colors from resources and the theme once, at construction. It then passes itself to each dial
 * drawable and renderer it creates. In a rich layout, colors come from skin-specific theme
 * attributes, with the generic accent, on-background and background colors passed as defaults.
 * Otherwise they come from the generic colors alone. Each azimuth update also invalidates the
 * needle view so it redraws.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import net.peltetix.compass.R;

public final class GraduatedCompassSkin extends CompassSkin {
    /**
     * Five radial stops, in order: outer label, graduation outer, graduation inner, cardinal
     * inner, and the available space at index 4, which getAvailableSpace returns.
     */
    public final float[] stops;
    /**
     * Bold and thin tick widths in whole pixels from getDimensionPixelSize.
     */
    public final int boldWidth;
    public final int thinWidth;
    /**
     * Display density, in pixels per dp.
     */
    public final float density;
    public final float azimuthLabelSize;
    public final float coordinateLabelSize;
    public final float zoomSweepDeg;
    public final float zoomFactor;
    public final float zoomOuterStop;
    public final float zoomInnerStop;
    /**
     * The corner radius, border width, shadow width and shadow offset are pixel sizes from
     * getDimension. The stops, label sizes, sweep and zoom values are read through
     * DimenResolver.getFloatResource.
     */
    public final float zoomCornerRadius;
    public final float zoomBorderWidth;
    public final float zoomInnerShadowWidth;
    public final float zoomInnerShadowDy;
    public final int zoomInnerShadowAlpha;
    /**
     * Holds all six resolved colors; north, cardinal and the two graduation colors are also kept
     * as separate fields.
     */
    public final GraduatedPalette palette;
    public final int northColor;
    public final int cardinalColor;
    public final int primaryGraduationColor;
    public final int secondaryGraduationColor;
    /** Previews draw every tick thin. */
    public final boolean plain;

    public GraduatedCompassSkin(Context context, boolean flag) {
        super(context, flag);
        int cyan;
        int cardinal;
        int graduationPrimary;
        int graduationSecondary;
        int north;
        float[] fArr = new float[5];
        fArr[0] = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_stop_outer_label);
        fArr[1] = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_stop_graduation_outer);
        fArr[2] = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_stop_graduation_inner);
        fArr[3] = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_stop_cardinal_inner);
        fArr[4] = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_stop_available_space);
        this.stops = fArr;
        this.boldWidth = context.getResources().getDimensionPixelSize(R.dimen.skin_graduated_bold);
        this.thinWidth = context.getResources().getDimensionPixelSize(R.dimen.skin_graduated_thin);
        this.density = context.getResources().getDisplayMetrics().density;
        this.azimuthLabelSize = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_label_azimuth_size);
        this.coordinateLabelSize = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_label_coordinate_size);
        this.zoomSweepDeg = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_zoom_sweep_deg);
        this.zoomFactor = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_zoom_factor);
        this.zoomOuterStop = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_zoom_outer_stop);
        this.zoomInnerStop = DimenResolver.getFloatResource(context, R.dimen.skin_graduated_zoom_inner_stop);
        this.zoomCornerRadius = context.getResources().getDimension(R.dimen.skin_graduated_zoom_corner_radius);
        this.zoomBorderWidth = context.getResources().getDimension(R.dimen.skin_graduated_zoom_border_width);
        this.zoomInnerShadowWidth = context.getResources().getDimension(R.dimen.skin_graduated_zoom_inner_shadow_width_rich);
        this.zoomInnerShadowDy = context.getResources().getDimension(R.dimen.skin_graduated_zoom_inner_shadow_dy_rich);
        this.zoomInnerShadowAlpha = context.getResources().getInteger(R.integer.skin_graduated_zoom_inner_shadow_alpha_rich);
        // In a rich layout, each color is resolved from its own theme attribute with the generic
        // color as the default; e.g. graduated_north gets the accent color as its default, and
        // graduated_cyan_dark overrides the generic background.
        boolean isRichLayout = DimenResolver.isRichLayout(context);
        int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
        int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
        int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
        if (isRichLayout) {
            north = DimenResolver.resolveThemeColorOrDefault(context, R.attr.graduated_north, accent);
            cardinal = DimenResolver.resolveThemeColorOrDefault(context, R.attr.graduated_cardinal, onBackground);
            graduationPrimary = DimenResolver.resolveThemeColorOrDefault(context, R.attr.graduated_graduation_primary, onBackground);
            graduationSecondary = DimenResolver.resolveThemeColorOrDefault(context, R.attr.graduated_graduation_secondary, onBackground);
            cyan = DimenResolver.resolveThemeColorOrDefault(context, R.attr.graduated_cyan, accent);
            background = DimenResolver.resolveThemeColorOrDefault(context, R.attr.graduated_cyan_dark, background);
        } else {
            north = accent;
            cyan = north;
            cardinal = onBackground;
            graduationPrimary = cardinal;
            graduationSecondary = graduationPrimary;
        }
        this.palette = new GraduatedPalette(north, cardinal, graduationPrimary, graduationSecondary, cyan, background);
        this.northColor = north;
        this.cardinalColor = cardinal;
        this.primaryGraduationColor = graduationPrimary;
        this.secondaryGraduationColor = graduationSecondary;
        this.plain = flag;
    }

    /**
     * Lets the base class take the new reading first, then invalidates the needle view. It throws
     * UninitializedPropertyAccessException if needleView has not been assigned yet, so it must not
     * run before that.
     */
    @Override // net.peltetix.compass.support.CompassSkin
    public final void updateAzimuth(float azimuth, Float mode, float[] averageMagnitude, float windowLux) {
        super.updateAzimuth(azimuth, mode, averageMagnitude, windowLux);
        View view = this.needleView;
        if (view != null) {
            view.invalidate();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("needleView");
            throw null;
        }
    }

    /**
     * Primary and secondary color attributes both resolve to the same on-background attribute.
     */
    @Override // net.peltetix.compass.support.CompassSkin
    public final int getPrimaryColorAttr() {
        return R.attr.skinOnBackground;
    }

    /**
     * Labels use the built-in monospace typeface, so every character has the same advance width.
     */
    @Override // net.peltetix.compass.support.CompassSkin
    public final Typeface getLabelTypeface() {
        return Typeface.MONOSPACE;
    }

    @Override // net.peltetix.compass.support.CompassSkin
    public final float getAvailableSpace() {
        return this.stops[4];
    }

    @Override // net.peltetix.compass.support.CompassSkin
    public final int getSecondaryColorAttr() {
        return R.attr.skinOnBackground;
    }

    @Override // net.peltetix.compass.support.CompassSkin
    public final DelegatingDrawable createDialDrawable(Context context) {
        return new GraduatedDialDrawable(this, context);
    }

    @Override // net.peltetix.compass.support.CompassSkin
    public final SkinRenderer createRenderer(Context context) {
        return new GraduatedCompassRenderer(this, context);
    }

    /**
     * The monospace typeface is a built-in system font, so nothing is loaded here.
     */
    @Override // net.peltetix.compass.support.CompassSkin
    public final void preloadTypefaces() {
        Typeface typeface = Typeface.MONOSPACE;
    }
}
