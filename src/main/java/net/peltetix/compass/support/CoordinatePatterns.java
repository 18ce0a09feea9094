/*
 * Holds two regular expressions used as a pair: the latitude one matches the leading part of a
 * text and the longitude one matches what remains.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/** The pair of patterns that read a latitude (as a prefix) and then a longitude (as the whole rest). */
public final class CoordinatePatterns {
    public final Regex latitude;
    public final Regex longitude;

    public CoordinatePatterns(Regex latitude, Regex longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
