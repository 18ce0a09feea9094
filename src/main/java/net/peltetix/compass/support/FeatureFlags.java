/*
 * Defines one boolean flag through the shared PhenotypeFlags config, with false supplied as its
 * default.
 */
package net.peltetix.compass.support;

public final class FeatureFlags {
    public static final BooleanFlag setDefaultParamsFixFlag = PhenotypeFlags.flagsConfig.defineBoolean("measurement.set_default_event_parameters.fix_service_request_ordering", false);
}
