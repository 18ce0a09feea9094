/*
 * Subclass of z11$a that writes an int through hv1.Y and a string through b(value) on the object
 * in field b, calling d$4 before each write.
 */
package net.peltetix.compass.support;

import dramerex.hv1;
import dramerex.z11;
import dramerex.z11$a;

/**
 * Delegates calls to builder
 */
public final class ProtoBuilderWrapper extends z11$a {
    public void writeInt(int value) {
        d$4();

        hv1.Y((hv1)this.b, value);
    }

    public void writeString(String value) {
        d$4();

        ((hv1)this.b).b(value);
    }

    public ProtoBuilderWrapper(z11 delegate) {
        super(delegate);
    }
}
