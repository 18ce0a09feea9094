/*
 * Lazy value that runs its initializer on the first getValue call, caches the result and drops the
 * initializer. Until then the value field holds a sentinel.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SerializableLazy implements Lazy, Serializable {
    public Function0 initializer;
    public Object value = UNINITIALIZED_VALUE.INSTANCE;
    
    @Override
    public final Object getValue() {
        Object result = value;
        // The initializer must be set before the first read; after it runs, later calls return the
        // cached value without calling it again.
        if (result == UNINITIALIZED_VALUE.INSTANCE) {
            Function0 init = initializer;
            result = init.invoke();
            value = result;
            initializer = null;
        }
        return result;
    }
    
    @Override
    public final boolean isInitialized() {
        return value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Checks the sentinel directly, so toString never triggers initialization.
        if (value != UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }
}
