/*
 * Immutable holder of seven colour ints, filled by one constructor call and read directly through
 * public final fields. The constructor takes them in field order, so swapping two arguments
 * silently swaps two roles.
 */
package net.peltetix.compass.support;

/**
 * Colours of the iPhone-style skin, resolved once from the skin theme.
 */
public final class ColorPalette {
    public final int dial;
    public final int tick;
    public final int needle;
    public final int accent;
    public final int arrow;
    public final int highlight;
    public final int shadow;

    public ColorPalette(int dial, int tick, int needle, int accent, int arrow, int highlight, int shadow) {
        this.dial = dial;
        this.tick = tick;
        this.needle = needle;
        this.accent = accent;
        this.arrow = arrow;
        this.highlight = highlight;
        this.shadow = shadow;
    }
}
