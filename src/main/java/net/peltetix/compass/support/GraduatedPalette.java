/*
 * Holds six resolved colour ints as public final fields, set once in the constructor, so the
 * palette can be read directly and shared without any lookup or copy.
 */
package net.peltetix.compass.support;

/**
 * Colours of the graduated skin, resolved once from the skin theme.
 */
public final class GraduatedPalette {
    public final int north;
    public final int cardinal;
    public final int graduationPrimary;
    public final int graduationSecondary;
    public final int cyan;
    public final int background;

    /**
     * Values are stored exactly as passed; nothing is checked or converted here.
     */
    public GraduatedPalette(int north, int cardinal, int graduationPrimary, int graduationSecondary, int cyan, int background) {
        this.north = north;
        this.cardinal = cardinal;
        this.graduationPrimary = graduationPrimary;
        this.graduationSecondary = graduationSecondary;
        this.cyan = cyan;
        this.background = background;
    }
}
