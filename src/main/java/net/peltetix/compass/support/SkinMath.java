/*
 * Static helper with no instances: scales the difference of two fractional stops by a length and a
 * divisor.
 */
package net.peltetix.compass.support;

/**
 * Sizes of the skin painters.
 */
public final class SkinMath {
    private SkinMath() {
    }

    /**
     * The part of a length taken by the band between two stops: stops are fractions of a half
     * size, so the band from 0.8 to 0.6 of a 500 px length is (0.8 - 0.6) * 500 / 2 = 50 px.
     */
    public static float interpolate(float outerStop, float innerStop, float length, float divisor) {
        // Reversed stops give a negative size; a zero divisor gives infinity or NaN under float
        // rules.
        return (outerStop - innerStop) * length / divisor;
    }
}
