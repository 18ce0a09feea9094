/*
 * Converts between WGS84 latitude and longitude and Irish Grid metres, and formats a point as a
 * square letter followed by five-digit easting and northing. fromLatLng shifts to the Ireland 1965
 * datum and projects with PROJECTION; toLatLng unprojects and shifts back to WGS84. format only
 * handles the 500 km block that the letters cover.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/** Irish Grid easting and northing on the Ireland 1965 datum; 100 km squares carry one letter. */
public final class IgCoordinate extends Coordinate {
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 35));
    public static final Converter2<Regex> NUMERIC_PATTERN = new Converter2<>(new CoordinateLazy((byte) 36));
    public static final UtmProjection PROJECTION = new UtmProjection(Ellipsoid.AiryModified, 53.5d, -8.0d, 1.000035d, 200000.0d, 250000.0d);
    /** The 25 square letters, A to Z without I, five to a row from the north-west. */
    public static final String SQUARES = "ABCDEFGHJKLMNOPQRSTUVWXYZ";

    public final double easting;
    public final double northing;

    public IgCoordinate(double easting, double northing) {
        super(Datum.IRELAND1965);
        this.easting = easting;
        this.northing = northing;
    }

    /**
     * The datum shift comes first because PROJECTION is built on the Airy Modified ellipsoid that
     * this datum uses.
     */
    public static IgCoordinate fromLatLng(CoordinateFormatter latLng) {
        CoordinateFormatter local = latLng.toDatum(Datum.IRELAND1965);
        Pair2 en = PROJECTION.project(local.latitude, local.longitude);
        return new IgCoordinate(((Number) en.first).doubleValue(), ((Number) en.second).doubleValue());
    }

    @Override
    public CoordinateFormatter toLatLng() {
        Pair2 latLng = PROJECTION.unproject(easting, northing);
        // Height is taken as 0 before the shift back to WGS84.
        return new CoordinateFormatter(((Number) latLng.first).doubleValue(), ((Number) latLng.second).doubleValue(), 0.0d, config)
                .toDatum(Datum.WGS84).normalize();
    }

    @Override
    public CharSequence format() {
        // NaN, or any value outside 0 to under 500000 m on either axis, yields null rather than a
        // letter.
        if (Double.isNaN(easting) || Double.isNaN(northing) || easting < 0.0d || easting >= 500000.0d
                || northing < 0.0d || northing >= 500000.0d) {
            return null;
        }
        int column = (int) Math.floor(easting / 100000.0d);
        int row = (int) Math.floor(northing / 100000.0d);
        // Rows count up from the south but letters run from the north. Example: easting 315000,
        // northing 234000 gives column 3, row 2, index (4 - 2) * 5 + 3 = 13, letter O, then digits
        // 15000 and 34000.
        char letter = SQUARES.charAt((4 - row) * 5 + column);
        return letter + SEPARATOR + GridSquares.digits(easting) + SEPARATOR + GridSquares.digits(northing);
    }
}
