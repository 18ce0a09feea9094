/*
 * Immutable pair of a float position and a string, both set once in the constructor.
 */
package net.peltetix.compass.support;

/**
 * A label of the AR heads-up display's scales: its text and where along the scale it sits.
 */
public final class PositionedText {
    public final float position;
    public final String text;

    public PositionedText(float position, String text) {
        this.position = position;
        this.text = text;
    }
}
