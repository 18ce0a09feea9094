/*
 * Gives Kotlin's lazy a fixed type T so Java fields can hold it. Every method forwards to the
 * wrapped Lazy.
 */
package net.peltetix.compass.support;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A value computed once, on first use, by its initializer (Kotlin's synchronized lazy). */
public final class Converter2<T> implements Lazy<T> {
    private final Lazy<T> lazy;

    /** The initializer's result is taken to be a T, as each field's declared type says. */
    @SuppressWarnings("unchecked")
    public Converter2(Function0<?> initializer) {
        // The cast is unchecked, so a wrong result type fails where the caller uses the value, not
        // here. If the initializer throws, the next getValue runs it again.
        this.lazy = (Lazy<T>) LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        // Reading the text does not trigger the initializer.
        return lazy.toString();
    }
}
