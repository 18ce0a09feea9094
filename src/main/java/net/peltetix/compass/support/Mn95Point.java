/*
 * Holds a Swiss LV95 easting and northing, turns them into latitude and longitude through
 * polynomials in offsets from the projection origin, and formats them as two whole numbers only
 * inside a fixed box.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/** Swiss LV95 (MN95) easting and northing; converted to and from WGS84 by swisstopo's approximate formulas. */
public final class Mn95Point extends Coordinate {
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 43));

    public double easting;
    public double northing;

    public Mn95Point() {
        super(Datum.CH1903);
    }

    @Override
    public CoordinateFormatter toLatLng() {
        // The origin 2,600,000 / 1,200,000 gives y = x = 0, where only the constants remain:
        // 16.9023892 and 2.6779094 scale to about 46.95 and 7.44 degrees.
        double y = (this.easting - 2600000.0d) / 1000000.0d;
        double x = (this.northing - 1200000.0d) / 1000000.0d;
        double lat = x * 3.238272d + 16.9023892d - y * y * 0.270978d - x * x * 0.002528d - y * y * 0.0447d * x - x * x * x * 0.014d;
        double lon = y * 0.1306d * (x * x) + (0.791484d * y * x + (4.728982d * y + 2.6779094d)) - y * y * y * 0.0436d;
        // The formulas give units of 10000 arcseconds.
        return new CoordinateFormatter(lat * 100.0d / 36.0d, lon * 100.0d / 36.0d);
    }

    @Override
    public CharSequence format() {
        // NaN or a value outside the box gives null; the int casts truncate, so an easting of
        // 2600000.9 prints as 2600000.
        if (Double.isNaN(easting) || Double.isNaN(northing) || easting < 2485071.58d || easting > 2828515.82d
                || northing < 1075346.31d || northing > 1299941.79d) {
            return null;
        }
        return (int) easting + SEPARATOR + (int) northing;
    }
}
