/*
 * Exposes an array as a fixed-size list that reads straight through to it. Because AbstractList's
 * add, remove and set throw UnsupportedOperationException, the list cannot change size.
 */
package net.peltetix.compass.support;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A fixed-size list view of an array; isVarargs tells whether the array came from a varargs call
 * (it is then owned by the list and not copied).
 */
public final class ProviderSpecList extends AbstractList implements RandomAccess {

    public final Object[] values;
    public final boolean isVarargs;

    public ProviderSpecList(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public final Object get(int index) {
        return this.values[index];
    }

    @Override
    public final int size() {
        return this.values.length;
    }

    @Override
    public final Object[] toArray() {
        // The array itself is returned only for a varargs Object[]. A String[] is copied into a
        // new Object[], so storing an Integer in the result cannot raise ArrayStoreException.
        return this.isVarargs && this.values.getClass() == Object[].class ? this.values : java.util.Arrays.copyOf(this.values, this.values.length, Object[].class);
    }
}
