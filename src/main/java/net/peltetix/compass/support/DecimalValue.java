/*
 * Keeps an exact signed decimal as an unsigned digit string, a sign flag and a count of fraction
 * digits, so a value built once carries no binary rounding. fromDouble converts through the
 * shortest Double.toString text, isZero tests the digits and times scales by a whole number at the
 * same exponent; every field is final, so each operation returns a new instance.
 */
package net.peltetix.compass.support;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * An exact decimal number: an unsigned digit string whose last exponent digits are the fraction,
 * and a sign. 0.05 is digits "5" with exponent 2.
 */
public final class DecimalValue {
    public static final DecimalValue ZERO = new DecimalValue("0", false, 0);

    public final String digits;
    public final boolean negative;
    public final int exponent;

    public DecimalValue(String digits, boolean negative, int exponent) {
        this.digits = digits;
        this.negative = negative;
        this.exponent = exponent;
    }

    /** The shortest decimal that reads back as number (as Double.toString writes it). */
    public static DecimalValue fromDouble(double number) {
        // Math.abs keeps the digit string unsigned, and the sign comes from number < 0 below. For
        // -0.05 the text is "0.05", unscaled 5, scale 2.
        BigDecimal value = new BigDecimal(Double.toString(Math.abs(number)));
        // Large doubles print in E form: 1.0E10 parses as unscaled 10 with scale -9, and
        // setScale(0) turns it into unscaled 10000000000 with scale 0, so exponent is never
        // negative.
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        String digits = value.unscaledValue().toString();
        // Both 0.0 and -0.0 end here and get the shared ZERO.
        if (digits.equals("0")) {
            return ZERO;
        }
        return new DecimalValue(digits, number < 0.0d, value.scale());
    }

    public boolean isZero() {
        for (int i = 0; i < digits.length(); i++) {
            if (digits.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return isZero();
    }

    /** This value multiplied by a whole number, exactly, at the same exponent. */
    public DecimalValue times(long factor) {
        // The result's sign is the exclusive or of both signs. 0.05 (digits 5, exponent 2) times
        // -3 gives digits 15, negative, exponent 2, which is -0.15.
        BigInteger product = new BigInteger(digits).multiply(BigInteger.valueOf(Math.abs(factor)));
        return new DecimalValue(product.toString(), negative != (factor < 0L), exponent);
    }
}
