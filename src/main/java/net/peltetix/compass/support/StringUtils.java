/*
 * Static string helpers. isNullOrEmpty treats null and "" alike, while a whitespace-only string
 * counts as non-empty.
 */
package net.peltetix.compass.support;

import java.util.logging.Logger;

public abstract class StringUtils {

    private static final Logger logger = Logger.getLogger(StringUtils.class.getName());

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
