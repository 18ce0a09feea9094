/*
 * Options type of a flag source, with one shared DEFAULT instance.
 */
package net.peltetix.compass.support;

/**
 * Options of a flag source; DEFAULT is the one in use.
 */
public final class FlagOptions {
    public static final FlagOptions DEFAULT = new FlagOptions();
}
