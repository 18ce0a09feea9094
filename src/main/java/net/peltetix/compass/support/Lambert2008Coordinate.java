/*
 * Holds a Belgian Lambert 2008 position as easting and northing and converts through one shared
 * secant Lambert conformal projection on GRS80. fromLatLng projects latitude and longitude
 * forward, toLatLng inverts the projection, and format prints the pair only inside a fixed square
 * window.
 */
package net.peltetix.compass.support;

/** Belgian Lambert 2008 easting and northing on ETRS89. */
public final class Lambert2008Coordinate extends Coordinate {
    public static final LambertConformalProjection PROJECTION = LambertConformalProjection.secant(Ellipsoid.GRS80,
            50.797815d, 4.359215833333333d, 49.833333333333336d, 51.166666666666664d, 649328.0d, 665262.0d);

    public final double easting;
    public final double northing;

    public Lambert2008Coordinate(double easting, double northing) {
        super(Datum.ETRS89);
        this.easting = easting;
        this.northing = northing;
    }

    public static Lambert2008Coordinate fromLatLng(CoordinateFormatter latLng) {
        Pair2 en = PROJECTION.project(latLng.latitude, latLng.longitude);
        // project returns a Pair2 with easting first and northing second, both boxed numbers that
        // are unwrapped here.
        return new Lambert2008Coordinate(((Number) en.first).doubleValue(), ((Number) en.second).doubleValue());
    }

    @Override
    public CoordinateFormatter toLatLng() {
        // unproject gives latitude first and longitude second, which is the order
        // CoordinateFormatter takes.
        Pair2 latLng = PROJECTION.unproject(easting, northing);
        return new CoordinateFormatter(((Number) latLng.first).doubleValue(), ((Number) latLng.second).doubleValue(), 0.0d, config);
    }

    @Override
    public CharSequence format() {
        // Belgium and its surroundings.
        if (Double.isNaN(easting) || Double.isNaN(northing) || easting < 500000.0d || easting > 800000.0d
                || northing < 500000.0d || northing > 800000.0d) {
            // NaN, or either value outside 500000 to 800000, gives null rather than text; easting
            // 650000 with northing 670000 prints, but easting 450000 gives null.
            return null;
        }
        return Coordinate.formatMetres(easting) + SEPARATOR + Coordinate.formatMetres(northing);
    }
}
