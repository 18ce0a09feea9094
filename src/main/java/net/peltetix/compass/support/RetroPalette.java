/*
 * Holds the fourteen colours the retro skin draws with, each a plain int set once in the
 * constructor and final afterwards, so one instance can be shared by every drawing pass without
 * copying.
 */
package net.peltetix.compass.support;

/**
 * Colours of the retro skin, resolved once from the skin theme.
 */
public final class RetroPalette {
    public final int backgroundColor;
    public final int markColor;
    public final int numberColor;
    public final int highlightColor;
    public final int housingColor;
    public final int dialColor;
    public final int strokeColor;
    public final int secondaryColor;
    public final int labelColor;
    public final int gradientEndColor;
    public final int screwColor;
    public final int gradientStartColor;
    public final int needleSouthColor;
    public final int needleNorthColor;

    /**
     * The fourteen ints arrive in field order, and the compiler cannot catch two swapped
     * arguments, so callers must match this exact order; for example gradientEndColor comes before
     * screwColor and gradientStartColor after it.
     */
    public RetroPalette(int backgroundColor, int markColor, int numberColor, int highlightColor, int housingColor, int dialColor, int strokeColor, int secondaryColor, int labelColor, int gradientEndColor, int screwColor, int gradientStartColor, int needleSouthColor, int needleNorthColor) {
        this.backgroundColor = backgroundColor;
        this.markColor = markColor;
        this.numberColor = numberColor;
        this.highlightColor = highlightColor;
        this.housingColor = housingColor;
        this.dialColor = dialColor;
        this.strokeColor = strokeColor;
        this.secondaryColor = secondaryColor;
        this.labelColor = labelColor;
        this.gradientEndColor = gradientEndColor;
        this.screwColor = screwColor;
        this.gradientStartColor = gradientStartColor;
        this.needleSouthColor = needleSouthColor;
        this.needleNorthColor = needleNorthColor;
    }
}
