/*
 * Holds the constant version code 1 of the flag configuration.
 */
package net.peltetix.compass.support;

/**
 * Version code of the flag configuration.
 */
public final class FlagVersion {
    public static final int CURRENT = 1;
}
