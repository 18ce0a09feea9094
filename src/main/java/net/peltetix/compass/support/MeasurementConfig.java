/*
 * Creates one shared FlagDefinition at class load from the PhenotypeFlags source and the value 9.
 */
package net.peltetix.compass.support;

public final class MeasurementConfig {
    public static final FlagDefinition DEFAULT_FLAGS;

    static {
        FlagSource flagSource = PhenotypeFlags.flagsConfig;
        DEFAULT_FLAGS = new FlagDefinition(flagSource, 9);
    }
}
