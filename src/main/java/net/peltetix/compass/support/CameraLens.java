/*
 * Pairs a zoom ratio with the text shown on its pill; both fields are final, so one lens describes
 * one fixed zoom step.
 */
package net.peltetix.compass.support;

/**
 * One zoom pill of the AR compass: the camera zoom ratio it sets and its label, like "0.5x",
 * "1x" or "2x".
 */
public final class CameraLens {
    public final float ratio;
    public final String label;

    public CameraLens(float ratio, String label) {
        this.ratio = ratio;
        this.label = label;
    }
}
