/*
 * Makes one AdFlags eagerly and hands it out through get as a plain Object. Creating it loads
 * AdFlags and so reads PhenotypeFlags.flagsConfig.
 */
package net.peltetix.compass.support;

/**
 * Holds the one AdFlags object; reading it loads the group's flag definitions.
 */
public final class AdFlagsHolder {
    public static final AdFlagsHolder instance = new AdFlagsHolder();
    public final ValueHolder supplier = new ValueHolder();

    public AdFlagsHolder() {
        this.supplier.value = new AdFlags();
    }

    public final Object get() {
        return this.supplier.value;
    }
}
