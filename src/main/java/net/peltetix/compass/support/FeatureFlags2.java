/*
 * Holds one boolean flag from the PhenotypeFlags config, false by default.
 */
package net.peltetix.compass.support;

public final class FeatureFlags2 {
    public static final BooleanFlag flag;

    static {
        flag = PhenotypeFlags.flagsConfig.booleanFlag("45836881", false);
    }
}
