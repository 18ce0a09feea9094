/*
 * Three constants naming what happens when a buffer overflows; the enum itself acts on none.
 */
package net.peltetix.compass.support;

public enum BufferOverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    private BufferOverflowPolicy() {}
}
