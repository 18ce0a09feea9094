/*
 * moved1 runs check() on info.parameters, and moved2 does nothing but return null, so its callers
 * always get null.
 */
package net.peltetix.compass.support;

/**
 * Lines moved out of AesCmac as they were: a read of the key's inner fields, now done with the key
 * bytes and Tink's access token, and the return after the FIPS failure, which now throws. They
 * stand here as plain source, and this file is left out of the build.
 */
public final class AesCmacLibrary {
    void moved1() {
            info.parameters.check();
    }
    Object moved2() {
        return null;
    }
}
