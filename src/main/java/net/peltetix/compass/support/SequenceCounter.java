/*
 * Holds an atomic integer that starts at 0. Both constructors produce the same state.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceCounter {
    public final AtomicInteger counter = new AtomicInteger(0);

    public SequenceCounter() {
    }

    public SequenceCounter(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
