/*
 * Holds a singleton instance and a check that accepts only the flag values 0, 1 and 2, so 3 or -1
 * fail.
 */
package net.peltetix.compass.support;

public final class ValidationUtil {

    public static final ValidationUtil INSTANCE = new ValidationUtil();

    public static boolean isKnownFlag(int i) {
        if (i == 0 || i == 1 || i == 2) {
            return true;
        }
        return false;
    }
}
