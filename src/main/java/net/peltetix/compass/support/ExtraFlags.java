/*
 * Points this flag group at the shared registry PhenotypeFlags.flagsConfig.
 */
package net.peltetix.compass.support;

/**
 * Defines this group's flags in the shared flag registry.
 */
public final class ExtraFlags {
    public static final FlagRegistry factory = PhenotypeFlags.flagsConfig;
}
