/*
 * A plain latitude and longitude on WGS84. It converts to CoordinateFormatter directly, without a
 * datum shift, and formats through CoordinateFormatter.formatCoordinates with the argument 3.
 * PATTERN is a lazily built regular expression for parsing.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

/** A latitude and longitude in decimal degrees on WGS84, as typed or as read from a link. */
public class GeoLocation extends Coordinate {
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 34));

    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        super(Datum.WGS84);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public CoordinateFormatter toLatLng() {
        return new CoordinateFormatter(latitude, longitude);
    }

    @Override
    public CharSequence format() {
        return CoordinateFormatter.formatCoordinates(toLatLng(), 3);
    }
}
