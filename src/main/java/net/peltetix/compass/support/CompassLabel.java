/*
 * Immutable value object describing one label's placement and texture. All seven values are fixed
 * in the constructor, and readers use the public fields directly.
 */
package net.peltetix.compass.support;

/**
 * One AR compass label uploaded as a GL texture: the azimuth it marks, whether it is a cardinal
 * point, its opacity and size scale, the texture, its aspect ratio and its height in pixels.
 */
public final class CompassLabel {
    public final float azimuth;
    public final boolean cardinal;
    public final float opacity;
    public final float scale;
    public final int textureId;
    public final float aspectRatio;
    public final int height;

    public CompassLabel(float azimuth, boolean cardinal, float opacity, float scale, int textureId, float aspectRatio, int height) {
        this.azimuth = azimuth;
        this.cardinal = cardinal;
        this.opacity = opacity;
        this.scale = scale;
        this.textureId = textureId;
        this.aspectRatio = aspectRatio;
        this.height = height;
    }
}
