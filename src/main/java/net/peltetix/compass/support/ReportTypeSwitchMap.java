/*
 * Lookup table sized to the number of MethodToInvoke constants. The static block puts case numbers
 * 1 to 5 at five fixed indexes, and every other slot keeps the default 0.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/** Switch case numbers for the constants of {@code z11$d}, indexed by ordinal. */
public abstract class ReportTypeSwitchMap {
    public static final int[] VALUES = new int[MethodToInvoke.values().length];

    static {
        try {
            VALUES[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            VALUES[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            VALUES[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            VALUES[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            VALUES[6] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
