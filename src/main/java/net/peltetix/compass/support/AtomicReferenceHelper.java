/*
 * Performs the atomic field operations of AtomicOperations through five reflective field updaters
 * supplied by the caller, one per field. The three cas methods share one retry loop, the two
 * getAndSet methods install a TOMBSTONE marker, and the two lazySet methods do ordered writes
 * without a full barrier.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicReferenceHelper extends AtomicOperations {

    /**
     * Each updater must target a field of the object type it is used on below; otherwise the
     * updater throws ClassCastException at the call.
     */
    public final AtomicReferenceFieldUpdater
            threadUpdater,
            nextUpdater,
            listenersUpdater,
            waitersUpdater,
            valueUpdater;

    public AtomicReferenceHelper(AtomicReferenceFieldUpdater threadUpdater,
                                   AtomicReferenceFieldUpdater nextUpdater,
                                   AtomicReferenceFieldUpdater listenersUpdater,
                                   AtomicReferenceFieldUpdater waitersUpdater,
                                   AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.listenersUpdater = listenersUpdater;
        this.waitersUpdater = waitersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public boolean casWaiters(final FutureBase future,
                                           final CallbackNode expect,
                                           final CallbackNode update) {
        AtomicReferenceFieldUpdater updater;

        // Retries only while the field still holds expect, so false means the field was seen
        // holding some other value, not just a lost attempt.
        do {
            updater = this.waitersUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public boolean casValue(final FutureBase future, final Object expect,
                                         final Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public boolean casListeners(final FutureBase future, final ThreadNode expect,
                                             final ThreadNode update) {
        AtomicReferenceFieldUpdater updater;

        do {
            updater = this.listenersUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);

        return false;
    }

    @Override
    public CallbackNode getAndSetWaiters(final FutureBase future) {
        // After the swap the field holds TOMBSTONE, so later casWaiters calls expecting an earlier
        // node fail; the previous value goes back to the caller.
        final CallbackNode empty =
                CallbackNode.TOMBSTONE;
        return (CallbackNode) this.waitersUpdater.getAndSet(
                future, empty);
    }

    @Override
    public ThreadNode getAndSetListeners(final FutureBase future) {
        return (ThreadNode) this.listenersUpdater.getAndSet(future, ThreadNode.TOMBSTONE);
    }

    @Override
    public void lazySetNext(final ThreadNode node, final ThreadNode next) {
        final AtomicReferenceFieldUpdater updater = this.nextUpdater;
        // lazySet gives an ordered write that other threads may see later than a plain volatile
        // set would allow.
        updater.lazySet(node, next);
    }

    @Override
    public void lazySetThread(final ThreadNode node, final Thread newValue) {
        final AtomicReferenceFieldUpdater updater = this.threadUpdater;
        updater.lazySet(node, newValue);
    }
}
