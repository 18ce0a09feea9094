/*
 * Immutable pair of a string name and an int value; both fields are final and set only by the
 * constructor.
 */
package net.peltetix.compass.support;

/** A name with a whole-number value. */
public final class NamedValue {
    public final String name;
    public final int value;

    public NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
