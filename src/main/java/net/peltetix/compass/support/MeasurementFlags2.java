/*
 * Holds two boolean flags from the shared flag registry, both defaulting to true, created once
 * when the class loads.
 */
package net.peltetix.compass.support;

public final class MeasurementFlags2 {
    public static final BooleanFlag MEASUREMENT_NULL_SAFELIST;
    public static final BooleanFlag MEASUREMENT_SAFELIST;

    static {
        final FlagRegistry flagFactory = PhenotypeFlags.flagsConfig;
        MEASUREMENT_NULL_SAFELIST = flagFactory.createFlag("measurement.service.store_null_safelist", true);
        MEASUREMENT_SAFELIST = flagFactory.createFlag("measurement.service.store_safelist", true);
    }
}
