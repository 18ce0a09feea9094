package net.peltetix.compass.support;

/**
 * Exposes dramerex.d21.a as the shared constant DEFAULT_VALUE.
 */
public interface SdkConstants {
    dramerex.d21 DEFAULT_VALUE = dramerex.d21.a;
}
