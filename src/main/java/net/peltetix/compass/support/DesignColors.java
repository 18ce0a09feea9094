/*
 * Immutable set of nine colour ints for the design skin. DesignSkinPainter uses north for the zero
 * tick, the north arrow and the first label, cardinal for the south arrow and the other labels,
 * graduation for the remaining ticks and backgroundInverse for the centre disc. DesignSkinRenderer
 * passes north on to SkinRenderer.
 */
package net.peltetix.compass.support;

/**
 * Colours of the design skin, resolved once from the skin theme.
 */
public final class DesignColors {
    public final int background;
    public final int onBackground;
    public final int backgroundInverse;
    public final int onBackgroundInverse;
    public final int accentOnBackground;
    public final int north;
    public final int cardinal;
    public final int interCardinal;
    public final int graduation;

    public DesignColors(int background, int onBackground, int backgroundInverse, int onBackgroundInverse, int accentOnBackground, int north, int cardinal, int interCardinal, int graduation) {
        this.background = background;
        this.onBackground = onBackground;
        this.backgroundInverse = backgroundInverse;
        this.onBackgroundInverse = onBackgroundInverse;
        this.accentOnBackground = accentOnBackground;
        this.north = north;
        this.cardinal = cardinal;
        this.interCardinal = interCardinal;
        this.graduation = graduation;
    }
}
