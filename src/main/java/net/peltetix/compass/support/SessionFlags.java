package net.peltetix.compass.support;

public final class SessionFlags {
    public static final BooleanFlag SESSION_STITCHING_TOKEN_ENABLED;

    static {
        SESSION_STITCHING_TOKEN_ENABLED = PhenotypeFlags.flagsConfig.createFlag("measurement.session_stitching_token_enabled", false);
    }
}
