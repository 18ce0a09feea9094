/*
 * Holds a key and the two values that collided on it; duplicateKeyError turns them into an
 * IllegalArgumentException naming both pairs, such as "k=1 and k=2".
 */
package net.peltetix.compass.support;

public final class ConflictingEntries {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public ConflictingEntries(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyError() {
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + firstValue + " and " + key + "=" + secondValue);
    }
}
