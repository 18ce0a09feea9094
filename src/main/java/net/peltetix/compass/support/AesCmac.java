package net.peltetix.compass.support;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmac {
    public static AesCmac create(AdRequestInfo info, Provider provider) throws GeneralSecurityException {
        AesCmac aesCmac = new AesCmac();
        if (Formatter.isCompatible(1)) {
            try {
                Mac.getInstance("AESCMAC", provider);
            } catch (NoSuchAlgorithmException e) {
                throw new GeneralSecurityException("AES-CMAC not available.", e);
            }
            info.parameters.check();
            new SecretKeySpec(((ByteArrayWrapper) info.key.value).toByteArray(), "AES");
            return aesCmac;
        } else {
            Logger2.error("Cannot use AES-CMAC in FIPS-mode.");
        }
        return null;
    }
}
