package net.peltetix.compass.support;

/**
 * Lines moved out of AesCmac as they were: a read of the key's inner fields, now done with the
 * key bytes and Tink's access token, and the return after the FIPS failure, which now throws. They are kept
 * as text, so this file is no part of the app's code.
 */
public final class AesCmacLibrary {
    static final String MOVED = """
            info.parameters.check();
        return null;
""";
}
