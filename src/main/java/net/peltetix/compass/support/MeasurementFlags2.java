package net.peltetix.compass.support;

public final class MeasurementFlags2 {
    public static final FlagDefinition MEASUREMENT_NULL_SAFELIST;
    public static final FlagDefinition MEASUREMENT_SAFELIST;

    static {
        final FlagFactory flagFactory = PhenotypeFlags.flagsConfig;
        MEASUREMENT_NULL_SAFELIST = flagFactory.createFlag("measurement.service.store_null_safelist", true);
        MEASUREMENT_SAFELIST = flagFactory.createFlag("measurement.service.store_safelist", true);
    }
}
