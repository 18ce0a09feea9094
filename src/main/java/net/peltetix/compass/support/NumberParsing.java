package net.peltetix.compass.support;

import kotlin.text.CharsKt;

/** Parsing helpers for decimal integral numbers. */
public abstract class NumberParsing {

    /**
     * Parses a decimal {@code int}; returns {@code null} when the string is not a valid one.
     */
    public static Integer tryParseInt(String s) {
        s.getClass();
        CharsKt.checkRadix(10);
        int length = s.length();
        if (length != 0) {
            // Digits are accumulated as a negative number so that the minimum value fits.
            int accumulator = 0;
            char first = s.charAt(0);
            int limit = -2147483647;
            int index;
            int negative;
            if (first < '0') {
                index = 1;
                if (length == 1) {
                    return null;
                }
                if (first != '+') {
                    if (first != '-') {
                        return null;
                    }
                    limit = Integer.MIN_VALUE;
                    negative = 1;
                } else {
                    negative = 0;
                }
            } else {
                negative = 0;
                index = 0;
            }
            // Initial bound; replaced by limit / 10 the first time it is exceeded.
            int multMin = -59652323;
            for (; index < length; index++) {
                int digit = Character.digit((int) s.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (accumulator < multMin) {
                    if (multMin != -59652323) {
                        return null;
                    }
                    multMin = limit / 10;
                    if (accumulator < multMin) {
                        return null;
                    }
                }
                int scaled = accumulator * 10;
                if (scaled < limit + digit) {
                    return null;
                }
                accumulator = scaled - digit;
            }
            if (negative != 0) {
                return accumulator;
            }
            return -accumulator;
        }
        return null;
    }

    /**
     * Parses a decimal {@code long}; returns {@code null} when the string is not a valid one.
     */
    public static Long tryParseLong(String string) {
        string.getClass();
        CharsKt.checkRadix(10);
        int length = string.length();
        if (length != 0) {
            int index = 0;
            char first = string.charAt(0);
            long limit = -9223372036854775807L;
            int negative;
            if (first < '0') {
                negative = 1;
                if (length == 1) {
                    return null;
                }
                if (first != '+') {
                    if (first != '-') {
                        return null;
                    }
                    limit = Long.MIN_VALUE;
                    index = 1;
                } else {
                    negative = 0;
                    index = 1;
                }
            } else {
                negative = 0;
            }
            // Digits are accumulated as a negative number so that the minimum value fits.
            long accumulator = 0L;
            // Initial bound; replaced by limit / 10 the first time it is exceeded.
            long multMin = -256204778801521550L;
            for (; index < length; index++) {
                int digit = Character.digit((int) string.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (accumulator < multMin) {
                    if (multMin != -256204778801521550L) {
                        return null;
                    }
                    multMin = limit / 10L;
                    if (accumulator < multMin) {
                        return null;
                    }
                }
                long scaled = accumulator * 10L;
                long digitValue = digit;
                if (scaled < limit + digitValue) {
                    return null;
                }
                accumulator = scaled - digitValue;
            }
            if (negative != 0) {
                return accumulator;
            }
            return -accumulator;
        }
        return null;
    }

}
