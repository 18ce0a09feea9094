/*
 * Builds, per kind, the single value a lazy field needs: an anchored Regex that reads one
 * coordinate system's typed text, a separator pattern, or an MGRS row table. Patterns are
 * assembled from metres, which writes an alternation over digit counts, and from pair, which joins
 * two such numbers with the shared separator. Wrapped in Converter2, as Coordinate's fields are,
 * each value is built once.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

/**
 * The initializers of the coordinate classes' lazy values (patterns that read typed coordinates
 * and the MGRS row tables), one per kind.
 */
public final class CoordinateLazy implements Function0<Object> {
    /** Between the two numbers of a pair: a comma, semicolon or slash with optional spaces, or spaces. */
    private static final String PAIR = "(?:\\s*[,;/]\\s*|\\s+)";
    private static final String FRACTION = "(?:\\.\\d+)?";

    public final byte kind;

    public CoordinateLazy(byte kind) {
        this.kind = kind;
    }

    /**
     * A whole number of min to max digits, optionally grouped in threes by a space or an
     * apostrophe, then an optional fraction. Longer forms are tried first.
     */
    static String metres(int min, int max) {
        StringBuilder sb = new StringBuilder("(?:");
        for (int n = max; n >= min; n--) {
            if (n != max) {
                sb.append('|');
            }
            // head is the size of the leading digit group. For n = 7 it is 1, giving 1+3+3 as in
            // "1 234 567"; for n = 6 it is 3, giving "123 456".
            int head = n % 3 == 0 ? 3 : n % 3;
            sb.append("\\d{").append(head).append('}');
            for (int i = head; i < n; i += 3) {
                // The separator is optional, so "1234567" also matches the seven-digit branch.
                sb.append("['’ ]?\\d{3}");
            }
        }
        // The fraction follows the whole alternation, so it is allowed after any digit count.
        return sb.append(')').append(FRACTION).toString();
    }

    private static Regex pair(int minEast, int maxEast, int minNorth, int maxNorth) {
        // PAIR is non-capturing, so easting and northing are always groups 1 and 2. The anchors
        // make the whole text match.
        return new Regex("^(" + metres(minEast, maxEast) + ")" + PAIR + "(" + metres(minNorth, maxNorth) + ")$");
    }

    @Override
    public Object invoke() {
        // Each call builds a fresh object. An unknown kind throws IllegalStateException naming the
        // kind.
        switch (kind) {
            case 0:
                // MGRS: zone, band, the two 100 km square letters, then an even run of digits.
                return new Regex("^\\s*(\\d{1,2})?\\s*([C-HJ-NP-Xc-hj-np-x])\\s*([A-HJ-NP-Za-hj-np-z]{2})\\s*(\\d(?:[\\d ]*\\d)?)?\\s*$");
            case 1:
            case 2:
                // MN03 easting and northing, six digits each.
                return pair(6, 6, 6, 6);
            case 13:
                // UTM: zone, band, easting and northing.
                return new Regex("^\\s*(\\d{1,2})?\\s*([C-HJ-NP-Xc-hj-np-x])\\s+(\\d+(?:\\.\\d+)?)" + PAIR + "(\\d+(?:\\.\\d+)?)\\s*$");
            case 22:
            case 23:
                // Lambert II extended.
                return pair(5, 7, 7, 7);
            case 24:
            case 25:
                // Belgian Lambert 72.
                return pair(5, 6, 5, 6);
            case 26:
            case 27:
                // Lambert-93.
                return pair(5, 7, 7, 7);
            case 28:
                // One part of a latitude or longitude with its sign but no hemisphere label:
                // groups 1-3 DMS, 4-5 DMM, 6 DD.
                return new Regex("^(?:([+-]?\\d+) *[ °⁰~*^:] *(\\d+) *['’′: ] *(\\d+(?:\\.\\d+)?) *[\"˝”″]?"
                        + "|([+-]?\\d+) *[ °⁰~*^:] *(\\d+(?:\\.\\d+)?) *['’′:]?"
                        + "|([+-]?\\d+(?:\\.\\d+)?) *[°⁰~*^:]?)$");
            case 29:
                // The hemisphere letters are passed on, and GeoHelper builds the pattern.
                return GeoHelper.patternsFor("N", "S", "E", "W");
            case 30:
                return new Regex("\\s+");
            case 31:
                return new Regex("[\\t\\u00a0\\u2007\\u2009\\u202f]");
            case 32:
                return MgrsRows.letters();
            case 33:
                return MgrsRows.offsets();
            case 34:
                // Plain decimal latitude and longitude.
                return new Regex("^([+-]?\\d{1,2}(?:\\.\\d+)?)" + PAIR + "([+-]?\\d{1,3}(?:\\.\\d+)?)$");
            case 35:
                // Irish grid: one 100 km letter, then easting and northing apart or as one run.
                return new Regex("^([A-HJ-Za-hj-z]) ?(?:(\\d{1,6}(?:\\.\\d+)?) (\\d{1,6}(?:\\.\\d+)?)|(\\d{2}|\\d{4}|\\d{6}|\\d{8}|\\d{10}))$");
            case 36:
                // Irish grid as plain easting and northing in metres.
                return new Regex("^(\\d[\\d ]{0,6}(?:\\.\\d+)?)" + PAIR + "(\\d[\\d ]{0,6}(?:\\.\\d+)?)$");
            case 37:
                // DFCI: two 100 km letters, two 20 km digits, a 2 km letter and digit, an
                // optional quarter.
                return new Regex("(?i)^([A-HK-N])([A-HK-N]) ?([02468])([02468]) ?([A-HKL])([0-9])(?: ?[.-]? ?([1-5]))?$");
            case 38:
                // OSGB: two 100 km letters with two numbers or one run of digits, or plain metres.
                return new Regex("^(?:(?:([HJNOST])([A-HJ-Z]) ?)?(\\d+(?:\\.\\d+)?) (\\d+(?:\\.\\d+)?)|([HJNOST])([A-HJ-Z]) ?(\\d{2,10}))$");
            case 39:
                // Gauss-Krüger right and high values.
                return pair(7, 7, 7, 7);
            case 40:
                // Example: "RW: 3512345, HW: 5412345". The R and H labels come before the numbers.
                return new Regex("(?i)^R(?:W)?:? ?(" + metres(7, 7) + ")" + PAIR + "H(?:W)?:? ?(" + metres(7, 7) + ")$");
            case 41:
                // Example: "3512345R 5412345H". The labels follow the numbers.
                return new Regex("(?i)^(" + metres(7, 7) + ") ?R(?:W)?" + PAIR + "(" + metres(7, 7) + ") ?H(?:W)?$");
            case 42:
                // RD New.
                return pair(5, 6, 6, 6);
            case 43:
                // MN95 easting and northing, seven digits each.
                return pair(7, 7, 7, 7);
            default:
                throw new IllegalStateException("Unknown lazy value " + kind);
        }
    }
}
