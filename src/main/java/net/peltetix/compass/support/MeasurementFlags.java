/*
 * Holds one boolean flag with a default of false, created at class load from the shared registry,
 * which is also exposed as factory.
 */
package net.peltetix.compass.support;

public final class MeasurementFlags {
    public static final BooleanFlag MEASUREMENT_FLAG;
    public static final FlagRegistry factory = PhenotypeFlags.flagsConfig;

    static {
        MEASUREMENT_FLAG = PhenotypeFlags.flagsConfig.createFlag("measurement.remove_conflicting_first_party_apis.dev", false);
    }
}
