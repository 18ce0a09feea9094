/*
 * Builds, once when the class loads, a lookup table from MethodToInvoke ordinals to small case
 * numbers.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public abstract class AdFormatMapping {

    // Maps enum ordinals to switch case labels
    public static final int[] CASE_BY_ORDINAL = new int[MethodToInvoke.values().length];

    static {
        try {
            // Ordinals 3, 4, 2, 5 and 6 get labels 1 to 5 in that order; every other ordinal keeps
            // 0.
            CASE_BY_ORDINAL[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
