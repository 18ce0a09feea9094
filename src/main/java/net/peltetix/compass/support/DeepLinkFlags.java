/*
 * Holds one boolean configuration flag for the last deep-link referrer campaign collection
 * setting, off by default.
 */
package net.peltetix.compass.support;

public final class DeepLinkFlags {
    public static final BooleanFlag lastDeepLinkReferrerCampaign2 = PhenotypeFlags.flagsConfig.booleanFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
}
