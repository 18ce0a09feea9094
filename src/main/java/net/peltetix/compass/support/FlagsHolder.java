package net.peltetix.compass.support;

public final class FlagsHolder {
    public static final BooleanFlag CONFIG_FLAG;

    static {
        CONFIG_FLAG = PhenotypeFlags.flagsConfig.createFlag("", false);
    }
}
