/*
 * Declares one method that builds SdkUtils from a yl1 and may throw GeneralSecurityException.
 */
package net.peltetix.compass.support;

import java.security.GeneralSecurityException;
import net.peltetix.compass.support.yl1;

public interface PrimitiveFactory2 {
    SdkUtils create(yl1 key) throws GeneralSecurityException;
}
