/*
 * Lookup table that turns a GradientDrawable.Orientation into a small case number. It is indexed
 * by the enum's ordinal so a switch can work on plain ints.
 */
package net.peltetix.compass;

import android.graphics.drawable.GradientDrawable;

public abstract class GradientOrientationSwitchMap {
    public static final int[] $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation;

    // Maps each gradient orientation ordinal to its switch case index
    static {
        // Sized from values() at class load, so the array matches the enum present at runtime;
        // ordinals not listed below stay 0.
        int[] ordinals = new int[GradientDrawable.Orientation.values().length];
        // Each assignment is guarded on its own: a NoSuchFieldError for a missing constant skips
        // only that entry and does not fail class initialization.
        try {
            ordinals[GradientDrawable.Orientation.TOP_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.TR_BL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.RIGHT_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.BR_TL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.BOTTOM_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.BL_TR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.LEFT_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.TL_BR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation = ordinals;
    }
}
