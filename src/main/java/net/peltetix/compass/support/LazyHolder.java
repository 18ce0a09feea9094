/*
 * A Supplier whose value field holds either SENTINEL, meaning not yet available, or the real
 * supplier. Callbacks added while it is SENTINEL are chained onto nextCallback under the object
 * lock; otherwise they receive the supplier immediately.
 */
package net.peltetix.compass.support;

public final class LazyHolder implements Supplier {
    public static final InitFactory INIT_FACTORY = new InitFactory((byte) 13);

    public static final SentinelMarker SENTINEL = new SentinelMarker((byte) 5);
    public volatile Supplier value;
    public ValueCallback nextCallback;

    public final void addCallback(final ValueCallback callback) {
        Supplier current = this.value;
        // Lock-free fast path: once value is no longer SENTINEL it never needs the lock.
        if (current != SENTINEL) {
            callback.deliver(current);
        } else {
            synchronized (this) {
                // Re-read under the lock because value may have changed since the unlocked check;
                // if it has, the callback is delivered below instead of queued.
                current = this.value;
                if (current == LazyHolder.SENTINEL) {
                    // not available yet: queue the callback behind the pending ones
                    nextCallback = new ProviderLoadTask(nextCallback, callback, (byte) 16);
                    current = null;
                }
            }

            // Delivery happens outside the synchronized block, so a callback never runs while this
            // object's monitor is held.
            if (current != null) {
                callback.deliver(current);
            }

        }
    }

    @Override
    public final Object get() {
        return value.get();
    }

    public LazyHolder(InitFactory initFactory, Supplier fieldValue) {
        // The factory becomes the first link of the callback chain that later callbacks are
        // prepended to.
        nextCallback = initFactory;
        value = fieldValue;
    }

}
