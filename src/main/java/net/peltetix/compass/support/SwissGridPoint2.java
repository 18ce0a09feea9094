/*
 * A Swiss grid point on the BD72 datum, given as easting and northing in metres. toLatLng
 * unprojects the point through a secant Lambert conformal projection on the International 1924
 * ellipsoid, then moves the result to WGS84 and normalizes it. format prints both values joined by
 * the shared separator, but only inside the grid's range.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

public final class SwissGridPoint2 extends Coordinate {
    public static final CoordinateParser2 projectionFactory = new CoordinateParser2((byte) 26);
    public static final LambertConformalProjection swissGridProjection = LambertConformalProjection.secant(Ellipsoid.Intl1924, 90.0d, 4.367486666666666d, 49.8333339d, 51.16666723333333d, 150000.013d, 5400088.438d);
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 24));
    public static final Converter2<Regex> inverseConverter = new Converter2<>(new CoordinateLazy((byte) 25));
    public final double easting;
    public final double northing;

    /**
     * d is stored as the easting and d2 as the northing. The datum is always BD72.
     */
    public SwissGridPoint2(double d, double d2) {
        super(Datum.BD72);
        this.easting = d;
        this.northing = d2;
    }

    @Override
    public final CoordinateFormatter toLatLng() {
        double d = this.easting;
        double d2 = this.northing;
        LambertConformalProjection lambertConformalProjection = swissGridProjection;
        // The pair's first and second values go to CoordinateFormatter in that order with a height
        // of 0, and the result is then shifted to WGS84.
        Pair2 pair = lambertConformalProjection.unproject(d, d2);
        return new CoordinateFormatter(((Number) pair.first).doubleValue(), ((Number) pair.second).doubleValue(), 0.0d, this.config).toDatum(Datum.WGS84).normalize();
    }

    @Override
    public final CharSequence format() {
        // Returns null instead of text, so callers must handle null. For example, easting 150000
        // with northing 200000 is formatted, while easting 10000 with northing 200000 gives null.
        double d = this.easting;
        if (!Double.isNaN(d)) {
            double d2 = this.northing;
            // Only coordinates inside the grid's covered range are formatted
            if (!Double.isNaN(d2) && 14000.0d <= d && d <= 296000.0d && 20000.0d <= d2 && d2 <= 246000.0d) {
                return Coordinate.formatMetres(this.easting) + Coordinate.SEPARATOR + Coordinate.formatMetres(this.northing);
            }
        }
        return null;
    }
}
