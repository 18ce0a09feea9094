/*
 * Constant holder only; the private constructor prevents instances, so values are read statically.
 */
package net.peltetix.compass.support;

/** Flag values shared by the shield helpers. */
public final class ShieldConstants {
    public static final int DEFAULT = 0;

    private ShieldConstants() {
    }
}
