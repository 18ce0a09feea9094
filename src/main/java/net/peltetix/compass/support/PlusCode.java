package net.peltetix.compass.support;

import java.util.Locale;
import net.peltetix.compass.support.kb2;
import net.peltetix.compass.support.ss2;

public final class PlusCode extends Coordinate {
    public static final PrecomputedBase decoder = new PrecomputedBase((byte) 3);
    public static final kb2 prefixPattern = new kb2("^(?:olc|plus):\\s*", 0);
    public static final kb2 separatorPattern = new kb2("\\s*\\+\\s*");
    public static final int[] decodeTable;
    public final String code;
    public final CodeArea area;

    public PlusCode(String code) {
        super(GeoCellConfig.PLUS_CODE);
        // Trimming happens before upper-casing, and Locale.ROOT keeps case mapping the same on
        // every device locale.
        code = ss2.trim(code).toString();
        Locale locale = Locale.ROOT;
        this.code = code.toUpperCase(locale);
        CodeArea result = null;
        if (PrecomputedBase.isValid(this.code)) {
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
                latitude += (long) PrecomputedBase.decodeDigit(paddedCode.charAt(i2)) * latPlaceValue;
                longitude += (long) PrecomputedBase.decodeDigit(paddedCode.charAt(i2 + 1)) * lngPlaceValue;
            }

            // Remaining characters refine a 5x4 grid
            for (i2 = 10; i2 < paddedCode.length(); ++i2) {
                // Each grid character splits the cell into 5 rows of latitude and 4 columns of
                // longitude.
                latPlaceValue = latPlaceValue / 5;
                lngPlaceValue = lngPlaceValue / 4;
                int digit = PrecomputedBase.decodeDigit(paddedCode.charAt(i2));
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
    public final CoordinateFormatter getLatLng() {
        CodeArea bounds = area;
        if (bounds != null) {
            // Returns the centre of the decoded cell.
            double lat = (bounds.latitudeLo + bounds.latitudeHi) / 2.0;
            double lng = (bounds.longitudeLo + bounds.longitudeHi) / 2.0;
            return new CoordinateFormatter(lat, lng);
        } else {
            ErrorReporter.report("Invalid Plus Code: " + this.code);
            return null;
        }
    }

    @Override
    public final CharSequence getCode() {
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
}
