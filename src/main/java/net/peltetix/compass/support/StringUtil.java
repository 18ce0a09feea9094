/*
 * Joins exactly four strings left to right; a null part appears as the text "null".
 */
package net.peltetix.compass.support;

/** String joining shared by callers that build a string from several parts. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
