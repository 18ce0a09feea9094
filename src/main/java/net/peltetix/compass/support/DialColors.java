/*
 * Immutable set of four colour ints for the readable skin, fixed at construction and read through
 * public final fields.
 */
package net.peltetix.compass.support;

/**
 * Colours of the readable skin, resolved once from the skin theme.
 */
public final class DialColors {
    public final int labelColor;
    public final int primaryColor;
    public final int intercardinalColor;
    public final int tickColor;

    public DialColors(int labelColor, int primaryColor, int intercardinalColor, int tickColor) {
        this.labelColor = labelColor;
        this.primaryColor = primaryColor;
        this.intercardinalColor = intercardinalColor;
        this.tickColor = tickColor;
    }
}
