/*
 * Decodes a geohash string into the latitude and longitude box it names, and encodes points back
 * into geohashes. The constructor narrows the world box bit by bit, and toLatLng returns the
 * center of that box. Equality and hashing use only the normalized hash string. encode runs the
 * same halving steps and emits the bits instead of reading them.
 */
package net.peltetix.compass.support;

import kotlin.text.Regex;

public final class GeohashLocation extends Coordinate {
    public static final CoordinateParser DEFAULT_CODEC = new CoordinateParser((byte) 19);
    public static final int[] DECODE_TABLE;
    public static final Regex PREFIX_PATTERN;
    public final String hash;
    public final double maxLat;
    public final double maxLng;
    public final double minLat;
    public final double minLng;

    static {
        PREFIX_PATTERN = new Regex("^geohash(?::\\s*|\\s+)");
        // Every code from 0 to 127 maps to -1 unless it is filled in below, so unknown ASCII
        // characters look up as -1.
        int[] iArr = new int[128];
        for (int i = 0; i < 128; i++) {
            iArr[i] = -1;
        }
        // Base32 geohash alphabet, accepted in either case
        for (int i = 0; i < 32; i++) {
            char charAt = "0123456789bcdefghjkmnpqrstuvwxyz".charAt(i);
            iArr[charAt] = i;
            char upperCase = Character.toUpperCase(charAt);
            iArr[upperCase] = i;
        }
        DECODE_TABLE = iArr;
    }

    public GeohashLocation(String str) {
        super(Datum.WGS84);
        this.hash = CoordinateParser.normalizeGeohash(str);
        int length = this.hash.length();
        double minLat = -90.0d;
        double maxLat = 90.0d;
        double minLng = -180.0d;
        int isLongitude = 1;
        double maxLng = 180.0d;
        // Each character carries 5 bits, alternating longitude and latitude halvings
        for (int i = 0; i < length; i++) {
            char charAt = this.hash.charAt(i);
            // A character outside the table gives -1, whose bits are all set, so it narrows toward
            // the upper halves like the alphabet's last entry.
            int bits = charAt < 128 ? DECODE_TABLE[charAt] : -1;
            // Bits are read from high to low, 16 down to 1. isLongitude is not reset per
            // character, so the first character splits longitude, latitude, longitude, latitude,
            // longitude and the second starts with latitude. For example, 's' is index 24, bits
            // 11000, which gives latitude 0 to 45 and longitude 0 to 45.
            for (int mask = 16; mask != 0; mask >>= 1) {
                if (isLongitude == 0) {
                    double mid = (minLat + maxLat) / 2.0d;
                    if ((bits & mask) != 0) {
                        minLat = mid;
                    } else {
                        maxLat = mid;
                    }
                } else {
                    double mid = (minLng + maxLng) / 2.0d;
                    if ((bits & mask) != 0) {
                        minLng = mid;
                    } else {
                        maxLng = mid;
                    }
                }
                isLongitude ^= 1;
            }
        }
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLng = minLng;
        this.maxLng = maxLng;
    }

    @Override
    public final CoordinateFormatter toLatLng() {
        // Returns the center of the box; for 's' this is 22.5, 22.5.
        return new CoordinateFormatter((this.minLat + this.maxLat) / 2.0d, (this.minLng + this.maxLng) / 2.0d);
    }

    @Override
    public final CharSequence format() {
        return this.hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the hash is compared, and hashCode uses the same string, so the two stay
        // consistent.
        return (obj instanceof GeohashLocation) && this.hash.equals(((GeohashLocation) obj).hash);
    }

    @Override
    public final int hashCode() {
        return this.hash.hashCode();
    }
    /** The geohash of a point with the given number of characters. */
    public static String encode(double latitude, double longitude, int length) {
        String alphabet = "0123456789bcdefghjkmnpqrstuvwxyz";
        double minLat = -90.0d;
        double maxLat = 90.0d;
        double minLng = -180.0d;
        double maxLng = 180.0d;
        StringBuilder hash = new StringBuilder(length);
        boolean isLongitude = true;
        int bits = 0;
        int bitCount = 0;
        // A length of zero or less returns an empty string. Five bits are gathered for each output
        // character, longitude first, and the alternation carries across character boundaries as
        // in decoding.
        while (hash.length() < length) {
            if (isLongitude) {
                double mid = (minLng + maxLng) / 2.0d;
                bits <<= 1;
                // A value exactly at the midpoint goes to the upper half. For example,
                // encode(22.5, 22.5, 1) yields the bits 1, 1, 0, 0, 0, which is 24, the character
                // 's'.
                if (longitude >= mid) {
                    bits |= 1;
                    minLng = mid;
                } else {
                    maxLng = mid;
                }
            } else {
                double mid = (minLat + maxLat) / 2.0d;
                bits <<= 1;
                if (latitude >= mid) {
                    bits |= 1;
                    minLat = mid;
                } else {
                    maxLat = mid;
                }
            }
            isLongitude = !isLongitude;
            if (++bitCount == 5) {
                // bits holds five bits here, at most 31, so it always indexes inside the
                // 32-character alphabet.
                hash.append(alphabet.charAt(bits));
                bits = 0;
                bitCount = 0;
            }
        }
        return hash.toString();
    }
}
