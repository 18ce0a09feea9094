/*
 * Holds a projected easting/northing on the NTF datum and turns it into latitude/longitude or
 * display text. Static setup builds one shared LambertConformalProjection, whose scale is computed
 * from fixed constants, plus two Regex converters. toLatLng unprojects, shifts the result from NTF
 * to WGS84 and normalizes it. format returns text only inside a fixed grid window.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

public final class GridPoint extends Coordinate {
    public final double easting;
    public final double northing;

    public static final GeoHelper SPEC = new GeoHelper((byte) 0x19);
    public static final LambertConformalProjection PROJECTION;
    public static final Converter2<Regex> PATTERN;
    public static final Converter2<Regex> LONGITUDE_CONVERTER;

    static {
        // Lambert conformal conic projection constants
        double tan = Math.tan(1.1938052083641213);
        double scale = Math.exp(Math.log(Math.pow(0.8865651636095842, 0.041241628381708875) * tan) * 0.7289686274214114)
                * 5.999695768001863E06;
        PROJECTION = new LambertConformalProjection(0.08248325676341775, 0.04079234433197664,
                0.7289686274214114, scale, 600000.0D, 8199695.768001863D);
        PATTERN = new Converter2<>(new CoordinateLazy((byte) 22));
        LONGITUDE_CONVERTER = new Converter2<>(new CoordinateLazy((byte) 23));
    }


    public GridPoint(double easting, double northing) {
        // Every grid point is tied to the NTF datum, which toLatLng relies on when it shifts to
        // WGS84.
        super(Datum.NTF);

        this.easting = easting;
        this.northing = northing;
    }

    @Override
    public final CoordinateFormatter toLatLng() {
        // unproject returns latitude first and longitude second as boxed numbers.
        Pair2 phiLambda = PROJECTION.unproject(easting, northing);
        double latitude = ((Number) phiLambda.first).doubleValue();
        double longitude = ((Number) phiLambda.second).doubleValue();

        // Height 0 is passed because the point has no altitude; the datum shift happens before
        // normalize.
        return new CoordinateFormatter(latitude, longitude, 0.0D, Datum.NTF).toDatum(Datum.WGS84).normalize();
    }

    @Override
    public final CharSequence format() {
        // A NaN, an easting outside 45000 to 1205000 or a northing outside 1600000 to 2700000 gets
        // no text; for example, easting 40000 returns null.
        if (Double.isNaN(easting) || Double.isNaN(northing)
                || easting < 45000.0D || easting > 1205000.0D
                || northing < 1600000.0D || northing > 2700000.0D) {
            return null;
        } else {
            return Coordinate.formatMetres(easting) + SEPARATOR + Coordinate.formatMetres(northing);
        }
    }
}
