/*
 * Builds an AesCmac only when Tink's FIPS check allows a non-FIPS algorithm and the given provider
 * offers the "AESCMAC" Mac; otherwise it throws GeneralSecurityException.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.config.internal.TinkFipsUtil;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmac {
    public static AesCmac create(AdRequestInfo info, Provider provider) throws GeneralSecurityException {
        AesCmac aesCmac = new AesCmac();
        // In FIPS-only mode this check fails and the else branch refuses the call.
        if (TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            try {
                // The instance is requested only to prove the provider supports it, so a missing
                // algorithm surfaces here as a wrapped GeneralSecurityException.
                Mac.getInstance("AESCMAC", provider);
            } catch (NoSuchAlgorithmException e) {
                throw new GeneralSecurityException("AES-CMAC not available.", e);
            }
            new SecretKeySpec(info.options.toByteArray(InsecureSecretKeyAccess.get()), "AES");
            return aesCmac;
        } else {
            throw new GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.");
        }
    }
}
