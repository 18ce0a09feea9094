/*
 * Two modes, each carrying a flag: PERFORMANCE holds false and COMPATIBLE holds true.
 */
package net.peltetix.compass.support;

public enum CompatMode {

    PERFORMANCE(false),
    COMPATIBLE(true);

    public final boolean isCompatible;

    CompatMode(boolean compatible) {
        this.isCompatible = compatible;
    }
}
