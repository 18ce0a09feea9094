/*
 * Counter whose release decrements an atomic count; it also exposes two static type descriptors
 * built from fixed byte codes.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCounter extends CounterBase {
    public static final PriorityLevel firstType = new PriorityLevel((byte) 1);
    public static final ByteCodec secondType = new ByteCodec((byte) 9);
    public final AtomicInteger count = new AtomicInteger();

    @Override
    public final void release() {
        // No lower bound is applied here.
        this.count.decrementAndGet();
    }
}
