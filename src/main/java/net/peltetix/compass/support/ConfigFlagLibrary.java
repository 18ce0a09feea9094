/*
 * Builds a dramerex.eu0 from the context or returns null. Errors during construction are logged
 * and turned into a null result instead of being thrown.
 */
package net.peltetix.compass.support;

/**
 * Library internals that no app path reaches, moved here verbatim from ConfigFlag.java: the
 * attestation factory builds an object of the ads SDK's internal package, which is not served.
 * They stand here as plain source, and this file is left out of the build.
 */
public final class ConfigFlagLibrary {

    // ConfigFlag.java, first commit, lines 201-215 (nothing calls the method)
    public static dramerex.eu0 createAttestationMechanism(Context context, String str) {
        dramerex.eu0 eU0 = null;
        try {
            dramerex.eu0 eU02;
            // Both arguments must be non-null and str must equal the literal. Every other input
            // gives null without building anything.
            if (str != null && context != null && "".equals(str)) {
                eU02 = new dramerex.eu0(context);
            } else {
                eU02 = null;
            }
            return eU02;
        } catch (Exception e2) {
            // The string is appended to the log message, and the exception is passed along as the
            // logged throwable.
            Log.e("OMIDLIB", "Error creating attestation mechanism: ".concat(str), e2);
            return eU0;
        }
    }
}
