/*
 * The null member of a Value hierarchy: it converts to "null", 0.0 and false, has no iterator, and
 * fails on any function call.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements Value {
    @Override
    public final Value getPrototype() {
        return Value.NULL_VALUE;
    }

    @Override
    public final String asString() {
        return "null";
    }

    @Override
    public final Double asNumber() {
        return Double.valueOf(0.0d);
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Iterator getIterator() {
        return null;
    }

    @Override
    public final Value callFunction(String name, Scope scope, ArrayList arrayList) {
        // For example, calling "length" throws IllegalStateException with "null has no function
        // length".
        throw new IllegalStateException("null has no function ".concat(name));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Every NullValue equals every other, which is why hashCode returns one constant for all
        // of them.
        return obj instanceof NullValue;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
