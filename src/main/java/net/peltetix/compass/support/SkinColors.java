/*
 * Immutable holder for eight colour ints; the constructor only copies its arguments, so resolving
 * the colours from the theme is left to the caller.
 */
package net.peltetix.compass.support;

/**
 * Colours of the classic (default) skin, resolved once from the skin theme.
 */
public final class SkinColors {
    public final int arcColor;
    public final int textColor;
    public final int primaryLabelColor;
    public final int labelColor;
    public final int majorTickColor;
    public final int minorTickColor;
    public final int gradientStart;
    public final int gradientEnd;

    /**
     * Arguments follow the field order and are all ints, so swapping two of them still compiles;
     * callers must keep the order.
     */
    public SkinColors(int arcColor, int textColor, int primaryLabelColor, int labelColor, int majorTickColor, int minorTickColor, int gradientStart, int gradientEnd) {
        this.arcColor = arcColor;
        this.textColor = textColor;
        this.primaryLabelColor = primaryLabelColor;
        this.labelColor = labelColor;
        this.majorTickColor = majorTickColor;
        this.minorTickColor = minorTickColor;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
    }
}
