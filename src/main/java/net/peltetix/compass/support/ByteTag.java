/*
 * Immutable holder for a single byte tag fixed at construction.
 */
package net.peltetix.compass.support;

public final class ByteTag {
    public final byte tag;

    public ByteTag(byte tag) {
        this.tag = tag;
    }
}
