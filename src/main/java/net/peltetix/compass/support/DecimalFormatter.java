/*
 * Formats a number by a digit pattern. The constructor checks the pattern and derives three digit
 * limits, and formatDecimal does all of the work on a DecimalValue. It first brings the value's
 * digit string to exactly maxFractionDigits fraction digits, either by appending zeros or by
 * rounding. It then splits that string into an integer part and a fraction part. The integer part
 * loses its leading zeros and is padded to minIntegerDigits, the fraction loses trailing zeros
 * down to minFractionDigits, and a minus sign is added only when the text is not all zeros.
 */
package net.peltetix.compass.support;

import java.util.NoSuchElementException;

/**
 * A [DecimalFormatter] converts a number to a string based on the specified pattern.
 *
 * It only supports the following patterns:
 *  - `'#'` hash - an optional digit
 *  - `'0'` zero - a required digit, padded with zeros
 *  - `'.'` point - shows the decimal separator
 *
 * The pattern must not be empty. Fraction digits beyond the pattern are rounded half to even.
 *
 * Format of the pattern must match the following format:
 * ```
 *    formatterPattern ::= integerPattern ('.' fractionPattern?)?
 *    integerPattern ::= ('#' | '0')*
 *    fractionPattern ::= ('#' | '0')*
 * ```
 */
public final class DecimalFormatter {
    /**
     * Counts the '0' characters before the point, wherever they sit, so "#0#" gives 1. The next
     * field counts the '0' characters after the point, and maxFractionDigits counts every
     * character after it.
     */
    public final int minIntegerDigits;
    public final int minFractionDigits;
    public final int maxFractionDigits;

    /**
     * Validates the pattern and derives the three digit limits. An invalid pattern throws
     * IllegalArgumentException.
     */
    public DecimalFormatter(String pattern) {
        if (pattern.length() <= 0) {
            throw new IllegalArgumentException("Decimal pattern must not be empty");
        }
        // indexOf and lastIndexOf differ only when the pattern has two or more points. With no
        // point both return -1, and the whole pattern becomes the integer part.
        int decimalPos = pattern.indexOf('.');
        if (decimalPos != pattern.lastIndexOf('.')) {
            throw new IllegalArgumentException("Invalid decimal pattern (multiple '.'): " + pattern);
        }
        String integerPattern = decimalPos >= 0 ? pattern.substring(0, decimalPos) : pattern;
        String fractionPattern = decimalPos >= 0 ? pattern.substring(decimalPos + 1) : "";
        // Either part may be empty, so patterns such as "." and "#." pass the checks.
        for (int i = 0; i < integerPattern.length(); i++) {
            char ch = integerPattern.charAt(i);
            if (ch != '0' && ch != '#') {
                throw new IllegalArgumentException("Unsupported decimal pattern syntax: " + pattern);
            }
        }
        for (int i = 0; i < fractionPattern.length(); i++) {
            char ch = fractionPattern.charAt(i);
            if (ch != '0' && ch != '#') {
                throw new IllegalArgumentException("Unsupported decimal pattern syntax: " + pattern);
            }
        }
        int minIntegerDigits = 0;
        for (int i = 0; i < integerPattern.length(); i++) {
            if (integerPattern.charAt(i) == '0') {
                minIntegerDigits++;
            }
        }
        this.minIntegerDigits = minIntegerDigits;
        int minFractionDigits = 0;
        for (int i = 0; i < fractionPattern.length(); i++) {
            if (fractionPattern.charAt(i) == '0') {
                minFractionDigits++;
            }
        }
        this.minFractionDigits = minFractionDigits;
        // For pattern "0.0#" the three limits come out as 1, 1 and 2.
        int maxFractionDigits = fractionPattern.length();
        this.maxFractionDigits = maxFractionDigits;
    }

    /**
     * The digits that DecimalValue.fromDouble produces decide the result.
     */
    public final String format(double number) {
        DecimalValue decimalVal = DecimalValue.fromDouble(number);
        return formatDecimal(decimalVal);
    }

    /**
     * The code treats digits as an unscaled digit string and exponent as how many of those digits
     * lie after the point, for example "12345" with exponent 3 for 12.345.
     */
    public final String formatDecimal(DecimalValue numberDecimal) {
        String digitsAndExponent;
        String unscaled;
        // Zero is built as maxFractionDigits zeros, at least one, so the fraction split below
        // finds enough characters.
        if (numberDecimal.isZero()) {
            unscaled = "0".repeat(Math.max(1, this.maxFractionDigits));
        } else {
            int exponent = numberDecimal.exponent;
            // When there are fewer fraction digits than allowed, zeros are appended: 1.5 as "15"
            // with exponent 1 and maxFractionDigits 3 becomes "1500".
            if (exponent <= this.maxFractionDigits) {
                int missingZerosCount = this.maxFractionDigits - exponent;
                digitsAndExponent = missingZerosCount != 0 ? numberDecimal.digits + "0".repeat(missingZerosCount) : numberDecimal.digits;
            } else {
                String digits = numberDecimal.digits;
                // When there are too many fraction digits, the last digitsToRemove characters are
                // cut off and decide the rounding.
                int digitsToRemove = exponent - this.maxFractionDigits;
                // If every digit would be cut, zeros go in front so that at least one kept digit
                // remains: "7" with two digits to remove becomes "007", keeping "0" and cutting
                // "07".
                if (digits.length() <= digitsToRemove) {
                    digits = "0".repeat((digitsToRemove - digits.length()) + 1) + digits;
                }
                String subString1 = digits.substring(0, digits.length() - digitsToRemove);
                String subString2 = digits.substring(digits.length() - digitsToRemove);
                char nextDigit = subString2.charAt(0);
                // Char 53 is '5'. A first cut digit above it rounds up, one below it truncates,
                // and one equal to it is the tie case.
                if (Character.compare(nextDigit, (char) 53) > 0) {
                    digitsAndExponent = increment(subString1);
                } else if (Character.compare(nextDigit, (char) 53) < 0) {
                    digitsAndExponent = subString1;
                } else {
                    // A tie rounds up only when a later digit is non-zero or the kept last digit is odd
                    int anyRemainingIsNonZero = 0;
                    for (int index = 1; index < subString2.length(); index++) {
                        if (subString2.charAt(index) != '0') {
                            anyRemainingIsNonZero = 1;
                            break;
                        }
                    }

                    if (subString1.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                    // Traced: "12345" with one digit cut keeps "1234", because the cut "5" stands
                    // alone and 4 is even, while "12355" gives "1236".
                    int previousDigit = subString1.charAt(subString1.length() - 1) - '0';
                    boolean isLastEvenNumber = 0 == (previousDigit & 1);
                    digitsAndExponent = anyRemainingIsNonZero != 0 || !isLastEvenNumber ? increment(subString1) : subString1;
                }
            }
            unscaled = digitsAndExponent;
        }
        // Padding to minIntegerDigits plus maxFractionDigits gives the integer side its required
        // zeros and leaves exactly maxFractionDigits characters for the fraction: pattern "00.#"
        // with "5" becomes "005", split into "00" and "5".
        int minTotalDigits = this.minIntegerDigits + this.maxFractionDigits;
        if (unscaled.length() < minTotalDigits) {
            unscaled = padStart(minTotalDigits, unscaled);
        }
        String intPart = unscaled.substring(0, unscaled.length() - this.maxFractionDigits);
        int leadingZeros = 0;
        // Leading zeros are stripped but the last character is kept, so "007" becomes "7" and
        // "000" becomes "0". padStart then pads back up to minIntegerDigits.
        while (leadingZeros < intPart.length() - 1 && intPart.charAt(leadingZeros) == '0') {
            leadingZeros++;
        }
        if (leadingZeros != 0) {
            intPart = intPart.substring(leadingZeros);
        }
        // When no integer digit is required, an integer part of "0" becomes empty. If the fraction
        // also ends up empty, the return prints a single "0", as pattern "#" does for 0.4.
        String finalIntPart = (this.minIntegerDigits == 0 && intPart.equals("0")) ? "" : padStart(this.minIntegerDigits, intPart);
        String fracPart = unscaled.substring(unscaled.length() - this.maxFractionDigits);
        int fracLength = fracPart.length();
        // Trailing zeros are removed only down to minFractionDigits: pattern "0.0#" prints 1.50 as
        // "1.5" and 1.00 as "1.0".
        while (fracLength > this.minFractionDigits && fracPart.charAt(fracLength - 1) == '0') {
            fracLength--;
        }
        String substring = fracPart.substring(0, fracLength);
        // A value that prints only zeros gets no minus sign
        boolean isZero = true;
        for (int i = 0; i < finalIntPart.length(); i++) {
            if (finalIntPart.charAt(i) != '0') {
                isZero = false;
                break;
            }
        }
        if (isZero) {
            for (int i = 0; i < substring.length(); i++) {
                if (substring.charAt(i) != '0') {
                    isZero = false;
                    break;
                }
            }
        }
        // Both parts can be empty, as with pattern "#.#" and 0.04, which rounds to "0" with its
        // zero fraction trimmed away; "0" is printed in that case.
        return (numberDecimal.negative && !isZero ? "-" : "") + (finalIntPart.length() == 0 && substring.length() == 0 ? "0" : finalIntPart + (substring.length() == 0 ? "" : "." + substring));
    }

    /** The digit string plus one, keeping at least its width: "0049" gives "0050", "99" gives "100". */
    private static String increment(String digits) {
        // BigInteger adds one to a digit string of any length without overflow.
        String sum = new java.math.BigInteger(digits).add(java.math.BigInteger.ONE).toString();
        return padStart(digits.length(), sum);
    }

    /** Zeros put in front of digits up to the given length. */
    private static String padStart(int length, String digits) {
        return digits.length() >= length ? digits : "0".repeat(length - digits.length()) + digits;
    }
}
