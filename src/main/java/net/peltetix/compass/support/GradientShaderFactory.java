/*
 * Produces a LinearGradient whenever the bounds change. The orientation picks the start and end
 * points on the rectangle, and the colours are spread evenly between them. A null orientation is
 * treated as top to bottom. The settings fragment is kept but plays no part in building the
 * shader.
 */
package net.peltetix.compass.support;

import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import kotlin.jvm.functions.Function1;

import net.peltetix.compass.CompassSettings;

/**
 * Shader factory of an icon outline that follows a theme gradient: for new bounds it returns a
 * linear gradient of the given colours, laid across the bounds in the gradient's orientation.
 */
public final class GradientShaderFactory implements Function1<Rect, Shader> {

    public final CompassSettings.SettingsFragment settings;
    public final GradientDrawable.Orientation orientation;
    public final int[] colors;

    public GradientShaderFactory(CompassSettings.SettingsFragment settings, GradientDrawable.Orientation orientation, int[] colors) {
        this.settings = settings;
        this.orientation = orientation;
        this.colors = colors;
    }

    @Override
    public final Shader invoke(Rect r) {
        final float x0;
        final float y0;
        final float x1;
        final float y1;
        // LEFT_RIGHT on bounds (0, 0, 100, 50) runs the gradient from (0, 0) to (100, 0), so
        // colour changes only along x. TL_BR runs from (0, 0) to (100, 50).
        switch (orientation == null ? GradientDrawable.Orientation.TOP_BOTTOM : orientation) {
            case TR_BL: x0 = r.right; y0 = r.top; x1 = r.left; y1 = r.bottom; break;
            case RIGHT_LEFT: x0 = r.right; y0 = r.top; x1 = r.left; y1 = r.top; break;
            case BR_TL: x0 = r.right; y0 = r.bottom; x1 = r.left; y1 = r.top; break;
            case BOTTOM_TOP: x0 = r.left; y0 = r.bottom; x1 = r.left; y1 = r.top; break;
            case BL_TR: x0 = r.left; y0 = r.bottom; x1 = r.right; y1 = r.top; break;
            case LEFT_RIGHT: x0 = r.left; y0 = r.top; x1 = r.right; y1 = r.top; break;
            case TL_BR: x0 = r.left; y0 = r.top; x1 = r.right; y1 = r.bottom; break;
            case TOP_BOTTOM:
            default: x0 = r.left; y0 = r.top; x1 = r.left; y1 = r.bottom; break;
        }
        // Null positions spread the colours evenly along the line. CLAMP extends the end colours
        // beyond it, so the whole rectangle is filled. LinearGradient needs at least two colours.
        return new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP);
    }
}
