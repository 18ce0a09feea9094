/*
 * Holds a constant zero; loading the class also calls TagFactory.forTag.
 */
package net.peltetix.compass.support;

public abstract class ProcessUtils {

    public static final int VALUE;

    static {
        VALUE = 0;
        TagFactory.forTag("ProcessUtils");
    }
}
