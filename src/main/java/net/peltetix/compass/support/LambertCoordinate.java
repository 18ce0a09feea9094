/*
 * Holds a position as easting and northing in metres, in ETRS89, on one Lambert conformal
 * projection over GRS80 that every instance shares. toLatLng runs that projection backwards.
 * format prints both values only inside a fixed range and returns null otherwise. The parser and
 * the two converters are built once, in the static block.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

public final class LambertCoordinate extends Coordinate {
    public final double easting;
    public final double northing;
    public static final CoordinateParser PARSER;
    public static final Converter2<Regex> PATTERN;
    public static final Converter2<Regex> CONVERTER_B;
    public static final LambertConformalProjection LAMBERT;

    static {
        PARSER = new CoordinateParser((byte) 26);
        LAMBERT = LambertConformalProjection.secant(Ellipsoid.GRS80, 46.5, 3.0, 44.0, 49.0, 700000.0, 6600000.0);
        PATTERN = new Converter2<>(new CoordinateLazy((byte) 26));
        CONVERTER_B = new Converter2<>(new CoordinateLazy((byte) 27));
    }

    public LambertCoordinate(double easting, double northing) {
        super(Datum.ETRS89);
        this.easting = easting;
        this.northing = northing;
    }

    @Override
    public final CoordinateFormatter toLatLng() {
        // The first and second values of the returned pair go to CoordinateFormatter in that
        // order, with 0.0 as the third value.
        Pair2 latLon = LambertCoordinate.LAMBERT.unproject(easting, northing);
        double lat = ((Number) latLon.first).doubleValue();
        double lng = ((Number) latLon.second).doubleValue();
        return new CoordinateFormatter(lat, lng, 0.0, Datum.ETRS89);
    }

    @Override
    public final CharSequence format() {
        // NaN fails every comparison, so isNaN catches it explicitly. The bounds are inclusive: an
        // easting of exactly 99000.0 still prints, while 98999.0 returns null.
        if (Double.isNaN(this.easting)
                || (Double.isNaN(this.northing))
                || this.easting < 99000.0
                || this.easting > 1243000.0
                || this.northing < 6049000.0
                || this.northing > 7111000.0
        ) {
            return null;
        }
        String longitude = Coordinate.formatMetres(this.easting);
        String latitude = Coordinate.formatMetres(this.northing);
        // Easting comes first and northing second, joined by Coordinate.SEPARATOR.
        return longitude + Coordinate.SEPARATOR + latitude;
    }
}
