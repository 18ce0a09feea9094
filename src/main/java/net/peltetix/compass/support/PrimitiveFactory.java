/*
 * Declares a factory that builds an object from SdkUtils and may throw GeneralSecurityException.
 */
package net.peltetix.compass.support;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Object create(SdkUtils sdkUtils) throws GeneralSecurityException;
}
