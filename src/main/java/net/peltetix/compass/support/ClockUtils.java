/*
 * Holds a constant zero; loading the class also reads the clock.
 */
package net.peltetix.compass.support;

public abstract class ClockUtils {

    public static final int VALUE;

    static {
        VALUE = 0;
        System.currentTimeMillis();
    }
}
