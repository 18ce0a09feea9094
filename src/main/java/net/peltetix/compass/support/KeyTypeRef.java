/*
 * Immutable pair of a label and a KeyType value.
 */
package net.peltetix.compass.support;

public final class KeyTypeRef {
    public final KeyType value;
    public final String label;

    public KeyTypeRef(String label, KeyType value) {
        this.value = value;
        this.label = label;
    }
}
