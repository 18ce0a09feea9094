/*
 * A concrete TaggedEnum constant that passes its name and byte tag to the base.
 */
package net.peltetix.compass.support;

public final class TaggedEnumValue extends TaggedEnum {
    public TaggedEnumValue(String name, byte tag) {
        super(name, tag);
    }
}
