/*
 * Abstract stub subclass adding a single zero-valued int constant, DEFAULT_VALUE.
 */
package net.peltetix.compass.support;

public abstract class Constants extends RemoteCallbackStub implements Flags2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
