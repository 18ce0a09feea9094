/*
 * Holds one shared single-element byte array whose entry is 0.
 */
package net.peltetix.compass.support;

public final class ZeroByteArray {
    public static final byte[] ZERO = {0};
}
