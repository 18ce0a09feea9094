/*
 * Converts between latitude/longitude and Gauss-Krüger 3° zone coordinates on DHDN, and formats
 * them as whole-metre right and high values. fromLatLng moves the point to DHDN, picks the zone
 * nearest its longitude and projects it. toLatLng reads the zone back from the millions of the
 * right value, unprojects, and returns a normalised WGS84 point. The three patterns are lazily
 * built regular expressions.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/**
 * Gauss-Krüger right and high values on DHDN (Bessel), in 3° zones: the millions of the right
 * value are the zone number, whose central meridian is three times it.
 */
public final class GaussKrugerPoint2 extends Coordinate {
    public static final Converter2<Regex> firstPattern = new Converter2<>(new CoordinateLazy((byte) 39));
    public static final Converter2<Regex> secondPattern = new Converter2<>(new CoordinateLazy((byte) 40));
    public static final Converter2<Regex> thirdPattern = new Converter2<>(new CoordinateLazy((byte) 41));

    public final double easting;
    public final double northing;

    public GaussKrugerPoint2(double easting, double northing) {
        super(Datum.DHDN);
        this.easting = easting;
        this.northing = northing;
    }

    public static GaussKrugerPoint2 fromLatLng(CoordinateFormatter latLng) {
        CoordinateFormatter local = latLng.toDatum(Datum.DHDN);
        // The zone is the nearest one: longitude 10.2° gives 3.4, which rounds to zone 3 with
        // central meridian 9°, while 10.6° gives zone 4.
        int zone = (int) Math.round(local.longitude / 3.0d);
        Pair2 en = CoordinateParser2.createGaussKrugerZone(zone).project(local.latitude, local.longitude);
        return new GaussKrugerPoint2(((Number) en.first).doubleValue(), ((Number) en.second).doubleValue());
    }

    @Override
    public CoordinateFormatter toLatLng() {
        // A right value of 3,512,345.6 gives zone 3, matching the zone digit that projection puts
        // in front.
        int zone = (int) Math.floor(easting / 1000000.0d);
        Pair2 latLng = CoordinateParser2.createGaussKrugerZone(zone).unproject(easting, northing);
        return new CoordinateFormatter(((Number) latLng.first).doubleValue(), ((Number) latLng.second).doubleValue(), 0.0d, config)
                .toDatum(Datum.WGS84).normalize();
    }

    @Override
    public CharSequence format() {
        // Right values under 1,000,000 carry no zone digit. These, NaN values and negative high
        // values all format as null.
        if (Double.isNaN(easting) || Double.isNaN(northing) || easting < 1000000.0d || northing < 0.0d) {
            return null;
        }
        // Both values are cut down to whole metres, so 3512345.9 prints as 3512345.
        return (long) Math.floor(easting) + SEPARATOR + (long) Math.floor(northing);
    }
}
