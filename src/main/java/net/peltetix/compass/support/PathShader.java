/*
 * Kotlin function from bounds to shader: each call builds a new dial shader centred in the given
 * rectangle, using the stored density and style.
 */
package net.peltetix.compass.support;

import android.graphics.Rect;
import android.graphics.Shader;

import kotlin.jvm.functions.Function1;

import net.peltetix.compass.CompassSettings;

/**
 * Shader factory of the brushed-metal icon outline: for new bounds it returns the dial shader of
 * the given style centred in them, with rings spaced by the screen density.
 */
public final class PathShader implements Function1<Rect, Shader> {

    public final CompassSettings.SettingsFragment settings;
    public final float density;
    public final int style;

    public PathShader(CompassSettings.SettingsFragment settings, float density, int style) {
        this.settings = settings;
        this.density = density;
        this.style = style;
    }

    @Override
    public final Shader invoke(Rect bounds) {
        // exactCenterX and exactCenterY return floats, so a width of 101 centres at 50.5 rather
        // than 50.
        return CompassSettings.SettingsFragment.createDialShader(bounds.exactCenterX(), bounds.exactCenterY(), density, style);
    }
}
