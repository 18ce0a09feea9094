/*
 * Wraps a Guava Supplier so that its first result is cached and handed back on every later call,
 * with the delegate queried at most once per instance even under concurrent access.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

public final class MemoizingSupplier implements com.google.common.base.Supplier, Serializable {
    public final com.google.common.base.Supplier delegate;
    /**
     * Both cache fields are transient, so a deserialized copy starts uninitialized and queries the
     * delegate again; a null result is cached like any other, since the flag marks completion.
     */
    public transient Object value;
    public transient volatile boolean initialized;

    public MemoizingSupplier(com.google.common.base.Supplier delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // Double-checked locking so the delegate is queried only once
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Object t = delegate.get();
                    // value is written before the volatile flag, so a thread that sees initialized
                    // as true outside the lock also sees value.
                    value = t;
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object t;
        // Before first use it shows the delegate; afterwards it shows the cached value.
        if (initialized) {
            final StringBuilder sb = new StringBuilder();
            sb.append("<supplier that returned ");
            sb.append(value);
            sb.append(">");
            t = sb;
        }
        else {
            t = delegate;
        }
        return "Suppliers.memoize(" + t + ")";
    }
}
