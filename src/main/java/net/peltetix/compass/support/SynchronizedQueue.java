/*
 * A BoundedPool whose poll and offer each run while holding a private lock object, so calls to
 * those two are serialized across threads.
 */
package net.peltetix.compass.support;

public final class SynchronizedQueue extends BoundedPool {
    public final Object lock;

    public SynchronizedQueue(int i) {
        super(i);
        this.lock = new Object();
    }

    @Override
    public final Object poll() {
        Object obj;
        synchronized (this.lock) {
            obj = super.poll();
        }
        return obj;
    }

    @Override
    public final boolean offer(Object obj) {
        boolean z;
        synchronized (this.lock) {
            z = super.offer(obj);
        }
        return z;
    }
}
