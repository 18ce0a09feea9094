/*
 * Gives each thread its own Mac, built on that thread's first get from the configured algorithm
 * and key, because one Mac instance cannot serve concurrent computations.
 */
package net.peltetix.compass.support;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal {
    public final MacConfig macConfig;

    public MacThreadLocal(MacConfig macConfig) {
        this.macConfig = macConfig;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        MacConfig macConfig = this.macConfig;
        try {
            Mac mac = (Mac) ChipFactory.MAC.getInstance((String) macConfig.algorithm);
            mac.init((SecretKeySpec) macConfig.key);
            return mac;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
