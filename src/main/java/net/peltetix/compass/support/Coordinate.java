package net.peltetix.compass.support;

import java.util.Locale;

import kotlin.text.Regex;

/**
 * A position written in one coordinate system: each subclass converts itself to a latitude and
 * longitude and formats itself as text. The datum tells which geodetic datum the values are on.
 */
public abstract class Coordinate {
    /** Narrow no-break space between the parts of a written coordinate. */
    public static final String SEPARATOR = "\u202f";
    /** MGRS 100 km row letters: A to V without I and O. */
    public static final char[] ALPHABET = "ABCDEFGHJKLMNPQRSTUV".toCharArray();
    /**
     * UTM latitude band letters without I and O: A and B south polar, C to X the 8° bands, Y and
     * Z north polar. The MGRS 100 km column letters are the same 24 letters, in three sets of 8.
     */
    public static final char[] LAT_BANDS = "ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    /** First eccentricity of the WGS84 ellipsoid. */
    public static final double ECCENTRICITY = Math.sqrt(0.0066943799901413165d);
    /** Whitespace runs, collapsed to one space before parsing. */
    public static final Converter2<Regex> CONVERTER = new Converter2<>(new CoordinateLazy((byte) 30));
    /** Unusual spaces and tabs that may separate the parts of a typed coordinate. */
    public static final Converter2<Regex> COORDINATE_DELIMITER = new Converter2<>(new CoordinateLazy((byte) 31));
    /**
     * For each latitude band index (letterIndex(band) - 1, 0 and 21 being the polar caps) the
     * first and last MGRS row letter, in the AA lettering of an odd zone.
     */
    public static final Converter2<char[][]> LETTERS = new Converter2<>(new CoordinateLazy((byte) 32));
    /** For each latitude band index, the 100 km row (counted away from the equator) of its edge nearest the equator. */
    public static final Converter2<int[]> OFFSETS = new Converter2<>(new CoordinateLazy((byte) 33));

    /**
     * Set once at construction. Subclasses read it when converting their values.
     */
    public final Datum config;

    protected Coordinate(Datum config) {
        this.config = config;
    }

    /** This position as latitude and longitude on WGS84, or null where it has none. */
    public abstract CoordinateFormatter toLatLng();

    /** This position written in its own system, or null where the system cannot write it. */
    public abstract CharSequence format();

    /** This position as an earth-centred cartesian point on the datum of its latitude and longitude. */
    public CartesianPoint toCartesian() {
        // Calls straight through, so a position whose toLatLng is null throws NullPointerException
        // here.
        return toLatLng().toCartesian();
    }

    /** Index of a grid letter in the alphabet without I and O: A is 0, H 7, J 8, N 12, P 13. */
    public static int letterIndex(char c) {
        // Takes upper-case grid letters. Each range shifts down by one past a skipped letter, so Z
        // gives 'Z' − 'C' = 23, the last of 24.
        return c < 'I' ? c - 'A' : c < 'O' ? c - 'B' : c - 'C';
    }

    /** A whole number padded with zeros to the given width; a negative one keeps its sign first. */
    public static String zeroPad(int value, int width) {
        // Example: zeroPad(-5, 3) takes digits "5", writes the sign, then two zeros, giving
        // "-005". The width counts digits only, not the sign.
        String digits = Integer.toString(Math.abs(value));
        StringBuilder sb = new StringBuilder();
        if (value < 0) {
            sb.append('-');
        }
        // A width of zero or less, or a number already as wide as the width, adds no zeros.
        for (int i = digits.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(digits).toString();
    }

    /** Metres as a whole number, rounded down. */
    public static String formatMetres(double metres) {
        // floor rounds toward negative infinity, so 12.9 gives "12" and -0.5 gives "-1".
        // Locale.ROOT keeps ASCII digits in every locale.
        return String.format(Locale.ROOT, "%d", (long) Math.floor(metres));
    }

    /** Typed text trimmed, with every run of whitespace collapsed to one space. */
    public static String normalize(CharSequence text) {
        // Example: "  31U \t DQ " becomes "31U DQ". The first call builds the whitespace regex.
        return CONVERTER.getValue().replace(kotlin.text.StringsKt.trim(text), " ");
    }
}
