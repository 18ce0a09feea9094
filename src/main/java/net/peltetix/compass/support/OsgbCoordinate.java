/*
 * Holds a grid position on OSGB36 and converts it. fromLatLng shifts a point to OSGB36 and
 * projects it with PROJECTION. toLatLng unprojects and shifts back to WGS84. format writes two
 * grid letters plus digits, or null outside the 700 km by 1300 km grid.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/** Ordnance Survey National Grid easting and northing on OSGB36, written with two square letters. */
public final class OsgbCoordinate extends Coordinate {
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 38));
    /** Transverse Mercator with true origin 49° N, 2° W. */
    public static final UtmProjection PROJECTION = new UtmProjection(Ellipsoid.Airy1830, 49.0d, -2.0d, 0.9996012717d, 400000.0d, -100000.0d);

    public final double easting;
    public final double northing;

    public OsgbCoordinate(double easting, double northing) {
        super(Datum.OSGB36);
        this.easting = easting;
        this.northing = northing;
    }

    public static OsgbCoordinate fromLatLng(CoordinateFormatter latLng) {
        // The datum shift comes first because PROJECTION is built on Airy 1830, the ellipsoid that
        // OSGB36 uses.
        CoordinateFormatter local = latLng.toDatum(Datum.OSGB36);
        Pair2 en = PROJECTION.project(local.latitude, local.longitude);
        return new OsgbCoordinate(((Number) en.first).doubleValue(), ((Number) en.second).doubleValue());
    }

    @Override
    public CoordinateFormatter toLatLng() {
        Pair2 latLng = PROJECTION.unproject(easting, northing);
        // Altitude 0 is passed because the grid carries none; the point returns to WGS84 before
        // normalize runs.
        return new CoordinateFormatter(((Number) latLng.first).doubleValue(), ((Number) latLng.second).doubleValue(), 0.0d, config)
                .toDatum(Datum.WGS84).normalize();
    }

    @Override
    public CharSequence format() {
        // NaN or off-grid values give null rather than letters, so callers must handle a null
        // result.
        if (Double.isNaN(easting) || Double.isNaN(northing) || easting < 0.0d || easting >= 700000.0d
                || northing < 0.0d || northing >= 1300000.0d) {
            return null;
        }
        int e100k = (int) Math.floor(easting / 100000.0d);
        int n100k = (int) Math.floor(northing / 100000.0d);
        // The 500 km letter, then the 100 km letter, each in a 5 × 5 grid of A to Z without I.
        int first = (19 - n100k) - (19 - n100k) % 5 + (e100k + 10) / 5;
        int second = (19 - n100k) * 5 % 25 + e100k % 5;
        // Index 8 would be 'I', so indices from 8 up shift by one: 18 becomes 19 ('T') and 15
        // becomes 16 ('Q'), giving TQ.
        if (first > 7) {
            first++;
        }
        if (second > 7) {
            second++;
        }
        return "" + (char) ('A' + first) + (char) ('A' + second) + SEPARATOR
                + GridSquares.digits(easting) + SEPARATOR + GridSquares.digits(northing);
    }
}
