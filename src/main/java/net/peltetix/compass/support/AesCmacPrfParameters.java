/*
 * Describes AES-CMAC PRF parameters by key size in bytes, checking that size in a factory method
 * and giving value equality on it.
 */
package net.peltetix.compass.support;

import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;

public final class AesCmacPrfParameters extends KeyFormatParams {
    public final int keySize;

    /**
     * The constructor takes any size; only fromKeySize limits sizes to 16 and 32.
     */
    public AesCmacPrfParameters(int keySize) {
        this.keySize = keySize;
    }

    /**
     * Accepts only 16 or 32 bytes; any other size throws, with the message giving the size in bits
     * through keySize << 3, so 24 is reported as 192.
     */
    public static AesCmacPrfParameters fromKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize == 16 || keySize == 32) {
            return new AesCmacPrfParameters(keySize);
        }
        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit are supported", Integer.valueOf(keySize << 3)));
    }

    public final boolean equals(Object ob) {
        if (!(ob instanceof AesCmacPrfParameters)) {
            return false;
        }
        return ((AesCmacPrfParameters) ob).keySize == keySize;
    }

    public final int hashCode() {
        return Objects.hash(AesCmacPrfParameters.class, Integer.valueOf(this.keySize));
    }

    public final String toString() {
        return StringConcat.concatInt("AesCmac PRF Parameters (", this.keySize, "-byte key)");
    }
}
