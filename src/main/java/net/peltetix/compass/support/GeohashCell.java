/*
 * Parses a Maidenhead-style locator into the bounding box of its cell in WGS84 degrees, and can
 * encode a latitude and longitude back into such a locator. The constructor normalizes the text,
 * then sums integer units for each character pair. format returns the normalized locator, and
 * toLatLng returns the cell centre. Equality and hashing rest on the locator string alone.
 */
package net.peltetix.compass.support;

import java.util.Objects;

import kotlin.text.Regex;

public final class GeohashCell extends Coordinate {

    /**
     * Tells how many parts each successive pair splits its parent cell into: 18, 10, 24, 10, 24.
     * The constructor indexes this array by pair, so at most five pairs can be read.
     */
    public static final int[] BIT_DIVISORS = {18, 10, 24, 10, 24};
    public static final long[] EMPTY_LONGS = {};
    public static final NamedValue EMPTY_BOUNDS = new NamedValue("", 0);
    public static final ServiceHelper decoder = new ServiceHelper((byte) 0);
    public static final Regex prefixPattern = new Regex("^qth(?::\\s*|\\s+)");
    public final double north;
    public final double east;
    public final double south;
    public final String geohash;

    public final double west;

    public GeohashCell(String normalizedGeohash) {
        super(Datum.WGS84);
        
        String normalizeLocator = ServiceHelper.normalizeLocator(normalizedGeohash, true);
        this.geohash = normalizeLocator;

        // Each pair of characters gives one longitude digit and one latitude digit, and an odd
        // trailing character is ignored.
        int length = normalizeLocator.length() >>> 1;
        // 1036800 is the product of all five divisors. Dividing it by each pair's divisor keeps
        // the unit size an integer, and it reaches 1 after five pairs.
        long latScale = 1036800;
        long westUnits = 0;
        long southUnits = 0;
        for (int i = 0; i < length; i++) {
            // The first character of each pair feeds westUnits (longitude) and the second feeds
            // southUnits (latitude).
            int latHigh = normalizeLocator.charAt(i << 1);
            int latLow = normalizeLocator.charAt((i << 1) + 1);
            latScale /= BIT_DIVISORS[i];
            if (i == 0) {
                // Pair 0 counts letters from A, pairs 1 and 3 count digits, and pairs 2 and 4
                // count lowercase letters, so the normalized locator must use that case at each
                // position.
                latHigh -= 'A';
                latLow -= 'A';
            } else if (i == 1 || i == 3) {
                latHigh -= '0';
                latLow -= '0';
            } else {
                latHigh -= 'a';
                latLow -= 'a';
            }
            westUnits += (long) latHigh * latScale;
            southUnits += (long) latLow * latScale;
        }
        // The longitude range of 360 degrees spans 1036800 units, which is 2880 units per degree;
        // latitude spans 180 degrees, which is 5760 per degree. For example, "JN" gives a unit
        // size of 57600 and west 9*57600/2880-180 = 0. It also gives south 13*57600/5760-90 = 40.
        this.west = ((double) westUnits / 2880.0) - 180.0;
        // Adding the last unit size gives the far edge of the smallest cell decoded. For "JN" that
        // is east 20 and north 50.
        this.east = ((double) (westUnits + latScale) / 2880.0) - 180.0;
        this.south = ((double) southUnits / 5760.0) - 90.0;
        this.north = ((double) (southUnits + latScale) / 5760.0) - 90.0;
    }
    @Override
    public final CharSequence format() {
        return this.geohash;
    }
    @Override
    public final CoordinateFormatter toLatLng() {
        // The centre is the midpoint of the edges, so "JN" yields latitude 45 and longitude 10.
        double latPrimary = this.south;
        double latSecondary = this.north;
        double lonPrimary = this.west;
        double lonSecondary = this.east;
        return new CoordinateFormatter(
                (latPrimary + latSecondary) / 2.0,
                (lonPrimary + lonSecondary) / 2.0
        );
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof GeohashCell) && Objects.equals(geohash, ((GeohashCell) obj).geohash);
        }
        return true;
    }
    @Override
    public final int hashCode() {
        return this.geohash.hashCode();
    }
    /**
     * The Maidenhead locator of a point with the given even number of characters (up to 10):
     * fields A-R, squares 0-9, subsquares a-x, then again digits and letters.
     */
    public static String encode(double latitude, double longitude, int length) {
        // Coordinates are shifted into 0..360 and 0..180 and clamped just below the top, so the
        // first index stays within 0..17.
        double lng = Math.min(359.999999999d, Math.max(0.0d, longitude + 180.0d));
        double lat = Math.min(179.999999999d, Math.max(0.0d, latitude + 90.0d));
        double lngSize = 20.0d;
        double latSize = 10.0d;
        StringBuilder locator = new StringBuilder(length);
        for (int pair = 0; pair < length / 2; pair++) {
            // Pair 0 keeps the 20 by 10 degree field. Later pairs split the current cell into 10
            // parts on odd pairs and 24 on even pairs.
            int divisions = pair == 0 ? 18 : pair % 2 == 1 ? 10 : 24;
            if (pair > 0) {
                lngSize /= divisions;
                latSize /= divisions;
            }
            // Example: encode(45, 10, 4) shifts the point to 190 and 135, which gives indexes 9
            // and 13, or "JN". The remainders 10 and 5 over 2 by 1 degree sizes then give 5 and 5,
            // so the result is "JN55".
            int lngIndex = (int) Math.floor(lng / lngSize);
            int latIndex = (int) Math.floor(lat / latSize);
            lng -= lngIndex * lngSize;
            lat -= latIndex * latSize;
            char base = pair == 0 ? 'A' : pair % 2 == 1 ? '0' : 'a';
            locator.append((char) (base + lngIndex)).append((char) (base + latIndex));
        }
        return locator.toString();
    }
}
