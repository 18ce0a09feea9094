/*
 * Carries seven colour ints for the military dial, fixed at construction. The class resolves
 * nothing itself, so callers must pass the colours in the constructor's order.
 */
package net.peltetix.compass.support;

/**
 * Colours of the military skin, resolved once from the skin theme.
 */
public final class MilitaryPalette {
    public final int faceColor;
    public final int ringColor;
    public final int markColor;
    public final int accentColor;
    public final int needleColor;
    public final int northColor;
    public final int gradientColor;

    public MilitaryPalette(int faceColor, int ringColor, int markColor, int accentColor, int needleColor, int northColor, int gradientColor) {
        this.faceColor = faceColor;
        this.ringColor = ringColor;
        this.markColor = markColor;
        this.accentColor = accentColor;
        this.needleColor = needleColor;
        this.northColor = northColor;
        this.gradientColor = gradientColor;
    }
}
