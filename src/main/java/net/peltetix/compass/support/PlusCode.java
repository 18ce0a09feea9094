package net.peltetix.compass.support;

import java.util.Locale;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PlusCode extends Coordinate {
    public static final CoordinateReader decoder = PlusCode::parse;
    public static final Regex prefixPattern = new Regex("^(?:olc|plus):\\s*");
    public static final Regex separatorPattern = new Regex("\\s*\\+\\s*");
    public static final int[] decodeTable;
    public final String code;
    public final CodeArea area;

    public PlusCode(String code) {
        super(Datum.WGS84);
        // Trimming happens before upper-casing, and Locale.ROOT keeps case mapping the same on
        // every device locale.
        code = StringsKt.trim((CharSequence) code).toString();
        Locale locale = Locale.ROOT;
        this.code = code.toUpperCase(locale);
        CodeArea result = null;
        if (isValid(this.code)) {
            // '+' and '0' padding are stripped so that only significant digits are decoded.
            StringBuilder cleanCode = new StringBuilder(15);
            int i;
            for (i = 0; i < this.code.length(); ++i) {
                char c = this.code.charAt(i);
                if (c != '+' && c != '0') {
                    cleanCode.append(c);
                }
            }
            String paddedCode = cleanCode.toString();
            i = Math.min(paddedCode.length(), 10);
            long latitude = 0;
            long longitude = 0;
            // Place values are in scaled integer units so that summing digits never accumulates
            // floating-point error. After five pairs, latitude is 10^10/20^5 = 3125 and longitude
            // is 3276800000/20^5 = 1024.
            long latPlaceValue = 10000000000L;
            long lngPlaceValue = 3276800000L;

            // Pairs of base-20 digits for the first ten characters
            int i2;
            for (i2 = 0; i2 < i; i2 += 2) {
                latPlaceValue = latPlaceValue / 20;
                lngPlaceValue = lngPlaceValue / 20;
                latitude += (long) decodeDigit(paddedCode.charAt(i2)) * latPlaceValue;
                longitude += (long) decodeDigit(paddedCode.charAt(i2 + 1)) * lngPlaceValue;
            }

            // Remaining characters refine a 5x4 grid
            for (i2 = 10; i2 < paddedCode.length(); ++i2) {
                // Each grid character splits the cell into 5 rows of latitude and 4 columns of
                // longitude.
                latPlaceValue = latPlaceValue / 5;
                lngPlaceValue = lngPlaceValue / 4;
                int digit = decodeDigit(paddedCode.charAt(i2));
                int row = digit / 4;
                int col = digit % 4;
                latitude += (long) row * latPlaceValue;
                longitude += (long) col * lngPlaceValue;
            }

            // The offsets divide to 90 and 180 degrees, shifting back from non-negative units. The
            // upper edge is the lower edge plus one place value of the last digit.
            result = new CodeArea(
                  (latitude - 2250000000L) / 2.5E7,
                  (longitude - 1474560000L) / 8.192E6,
                  (latitude + latPlaceValue - 2250000000L) / 2.5E7,
                  (longitude + lngPlaceValue - 1474560000L) / 8.192E6
            );
        }

        area = result;
    }

    @Override
    public final CoordinateFormatter toLatLng() {
        CodeArea bounds = area;
        if (bounds != null) {
            // Returns the centre of the decoded cell.
            double lat = (bounds.latitudeLo + bounds.latitudeHi) / 2.0;
            double lng = (bounds.longitudeLo + bounds.longitudeHi) / 2.0;
            return new CoordinateFormatter(lat, lng);
        } else {
            throw new IllegalArgumentException("Invalid Plus Code: " + this.code);
        }
    }

    @Override
    public final CharSequence format() {
        // A code that failed validation yields null here instead of its text.
        return this.area != null ? this.code : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlusCode) {
                PlusCode other = (PlusCode) obj;
                // Comparing the upper-cased code makes codes that differ only in letter case
                // equal, which matches hashCode.
                return this.code.equals(other.code);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    static {
        // The table covers ASCII only. Any unlisted character maps to -1.
        int[] table = new int[128];

        int i;
        for (i = 0; i < 128; ++i) {
            table[i] = -1;
        }

        String alphabet = "23456789CFGHJMPQRVWX";
        for (i = 0; i < 20; ++i) {
            char ch = alphabet.charAt(i);
            table[ch] = i;
            // Lower-case letters decode the same as upper-case ones.
            table[Character.toLowerCase(ch)] = i;
        }

        decodeTable = table;
    }
    /** Reads a typed Plus Code: an optional "olc:" or "plus:" prefix, spaces around the '+' allowed. */
    public static PlusCode parse(String text) {
        String trimmed = StringsKt.trim((CharSequence) text).toString();
        String code = prefixPattern.replaceFirst(trimmed, "");
        return new PlusCode(separatorPattern.replace(code, "+"));
    }

    /** Value of one code character, or -1 for a character outside the alphabet. */
    public static int decodeDigit(char c) {
        return c < 128 ? decodeTable[c] : -1;
    }

    /**
     * True for a full code: the '+' after eight characters, padding '0's only in pairs before the
     * '+' with nothing after it, at least two characters after a '+' that ends no padding, and a
     * first pair inside the latitude and longitude ranges.
     */
    public static boolean isValid(String code) {
        int separator = code.indexOf('+');
        if (separator != 8 || code.indexOf('+', separator + 1) >= 0) {
            return false;
        }
        int padding = code.indexOf('0');
        if (padding >= 0) {
            if (padding == 0 || padding % 2 != 0 || code.length() != 9) {
                return false;
            }
            for (int i = padding; i < separator; i++) {
                if (code.charAt(i) != '0') {
                    return false;
                }
            }
        } else if (code.length() == 10) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c != '+' && c != '0' && decodeDigit(c) < 0) {
                return false;
            }
        }
        // 20 × 9 = 180 degrees of latitude and 20 × 18 = 360 of longitude.
        return decodeDigit(code.charAt(0)) < 9 && decodeDigit(code.charAt(1)) < 18;
    }
    /** The full Plus Code of a point with the given number of digits (10 gives a cell of about 14 m). */
    public static String encode(double latitude, double longitude, int length) {
        String alphabet = "23456789CFGHJMPQRVWX";
        double lat = Math.min(90.0d, Math.max(-90.0d, latitude)) + 90.0d;
        double lng = ((longitude + 180.0d) % 360.0d + 360.0d) % 360.0d;
        if (lat >= 180.0d) {
            // The north pole falls in the last cell.
            lat = 180.0d - Math.pow(20.0d, -3.0d);
        }
        // Work in integer units of the finest pair so that digits don't pick up rounding error.
        long latUnits = (long) Math.floor(lat * 8000.0d);
        long lngUnits = (long) Math.floor(lng * 8000.0d);
        char[] digits = new char[10];
        for (int i = 4; i >= 0; i--) {
            digits[i * 2] = alphabet.charAt((int) (latUnits % 20));
            digits[i * 2 + 1] = alphabet.charAt((int) (lngUnits % 20));
            latUnits /= 20;
            lngUnits /= 20;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < Math.min(length, 10); i++) {
            if (i == 8) {
                code.append('+');
            }
            code.append(digits[i]);
        }
        if (length <= 8) {
            while (code.length() < 8) {
                code.append('0');
            }
            code.append('+');
        }
        return code.toString();
    }
}
