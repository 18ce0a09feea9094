/*
 * Represents a UTM position on the WGS84 datum and either converts it to latitude and longitude
 * with a series expansion or formats it as zone, band, easting and northing text. Southern bands
 * are mirrored onto a northern distance before the series runs, and the latitude sign is restored
 * at the end.
 */
package net.peltetix.compass.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * UTM coordinate made of a zone number, a latitude band letter, an easting and a northing.
 */
public class UtmCoordinate extends Coordinate {


    public static final PrefetchCallbackHandler ZONE_FORMAT = new PrefetchCallbackHandler((byte) 13);
    public static final Converter2<Regex> PATTERN = new Converter2<>(new CoordinateLazy((byte) 13));

    public int zone;
    public char latBand;
    public double easting;
    public double northing;

    public UtmCoordinate() {
        super(Datum.WGS84);
    }

    @Override
    public CoordinateFormatter toLatLng() {
        double y = this.northing;
        double x = easting;
        char letter = latBand;
        // bands up to 'M' are south of the equator and use a false northing of 10,000 km
        if (Intrinsics.compare(letter, 77) <= 0) {
            // Gives the distance south of the equator, so the series below works on a positive
            // value.
            y = 1E07 - this.northing;
        }
        double e = ECCENTRICITY;

        double n = (y / 0.9996) / ((1.0 - Math.pow(e, 2.0) / 4.0 - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0) * 6.378137E06);
        double A = 1.0 - e * e;
        double B = (1.0 - Math.pow(A, 0.5)) / (Math.pow(A, 0.5) + 1.0);
        double C1 = 3.0 * B / 2.0 - Math.pow(B, 3.0) * 27.0 / 32.0;
        double C2 = Math.pow(B, 2.0) * 21.0 / 16.0 - Math.pow(B, 4.0) * 55.0 / 32.0;
        double C3 = Math.pow(B, 3.0) * 151.0 / 96.0;
        double C4 = Math.pow(B, 4.0) * 1097.0 / 512.0;
        // Refines the first estimate n with a sine series to get a corrected latitude F in
        // radians, which the later terms expand around.
        double F = n + C1 * Math.sin(2.0 * n) + C2 * Math.sin(4.0 * n) + C3 * Math.sin(6.0 * n) + C4 * Math.sin(8.0 * n);

        double W = 1.0 - Math.pow(Math.sin(F) * e, 2.0);
        double R = 6.378137E06 / Math.pow(W, 0.5);
        double r = A * 6.378137E06 / Math.pow(W, 1.5);
        double alphat = Math.tan(F) * R / r;
        // Positive for eastings below 500000, which is why longi is later subtracted from the
        // zone's base longitude.
        double x2 = (500000.0 - x) / (R * 0.9996);

        double t = Math.pow(Math.tan(F), 2.0);
        double s = Math.pow(Math.cos(F), 2.0) * 0.006739497;

        double term4 = Math.pow(x2, 4.0) * (10.0 * s + (3.0 * t + 5.0) - 4.0 * s * s - 0.060655472999999994) / 24.0;
        double term6 = Math.pow(x2, 6.0) * (45.0 * t * t + (298.0 * s + (90.0 * t + 61.0)) - 1.698353244 - 3.0 * s * s) / 720.0;
        double term3 = Math.pow(x2, 3.0) * (2.0 * t + 1.0 + s) / 6.0;
        double term5 = Math.pow(t, 2.0) * 24.0 + (28.0 * t + (5.0 - 2.0 * s) - Math.pow(s, 2.0) * 3.0 + 0.053915976);

        double phi = F - (x2 * x2 / 2.0 - term4 + term6) * alphat;
        double longi = (x2 - term3 + Math.pow(x2, 5.0) * term5 / 120.0) / Math.cos(F) * 180.0 / Math.PI;

        int z = zone;
        if (z > 0) {
            // Base longitude in degrees: zone 33 gives 15 and zone 1 gives -177; a zone of zero or
            // less falls back to 3.
            z = 6 * z - 183;
        } else {
            z = 3;
        }
        double lng = z - longi;
        double lat = phi * 180.0 / Math.PI;

        // Restores the southern sign removed at the start.
        if (Intrinsics.compare(letter, 77) <= 0) {
            lat = -lat;
        }

        return new CoordinateFormatter(lat, lng);
    }


    @Override
    public CharSequence format() {
        // Returns null for a zone outside 1 to 60, a band letter outside 'C' to 'X' or equal to
        // 'I' or 'O', or a NaN easting or northing.
        if (zone < 1 || zone > 60 || Intrinsics.compare(latBand, 67) < 0
                || Intrinsics.compare(latBand, 88) > 0
                || latBand == 'I' || latBand == 'O'
                || Double.isNaN(easting)
                || Double.isNaN(northing)) {
            return null;
        }

        String z = Coordinate.zeroPad(zone, 2);

        // Casting truncates toward zero, so an easting of 448251.8 prints as 448251.
        CharSequence f = new StringBuilder().append(z).append(SEPARATOR).append(latBand).append(SEPARATOR).append((int) easting).append(SEPARATOR).append((int) northing);
        return f;

    }

}
