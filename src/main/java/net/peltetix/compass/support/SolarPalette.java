/*
 * Immutable holder for six colour ints; the constructor copies them in parameter order and leaves
 * theme resolution to the caller.
 */
package net.peltetix.compass.support;

/**
 * Colours of the solar skin, resolved once from the skin theme.
 */
public final class SolarPalette {
    public final int primary;
    public final int accent;
    public final int day;
    public final int night;
    /**
     * Top and bottom colours of the glow.
     */
    public final int glowTop;
    public final int glowBottom;

    public SolarPalette(int primary, int accent, int day, int night, int glowTop, int glowBottom) {
        this.primary = primary;
        this.accent = accent;
        this.day = day;
        this.night = night;
        this.glowTop = glowTop;
        this.glowBottom = glowBottom;
    }
}
