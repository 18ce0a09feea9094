/*
 * Passes a name and a byte tag straight to TaggedEnum, adding nothing.
 */
package net.peltetix.compass.support;

public final class NamedDescriptor extends TaggedEnum {
    public NamedDescriptor(String str, byte b) {
        super(str, b);
    }
}
