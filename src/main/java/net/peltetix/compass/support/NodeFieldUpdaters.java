/*
 * Implements FutureAtomicOps through five AtomicReferenceFieldUpdaters: a waiter node's thread and
 * next link, and the tracked object's waiter list, listener list and value. The two lazy setters
 * use lazySet, whose writes are ordered but may reach other threads late. The three CAS methods go
 * through UpdaterOps.compareAndSet and return whether the swap happened.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class NodeFieldUpdaters extends FutureAtomicOps {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Order matters: thread, next, waiters, listeners, value. Passing them in any other order
     * makes each method act on a different field than its name says.
     */
    public NodeFieldUpdaters(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        super(0);
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final void lazySetNext(WaiterNode waiterNode, WaiterNode waiterNode2) {
        this.nextUpdater.lazySet(waiterNode, waiterNode2);
    }

    @Override
    public final void lazySetThread(WaiterNode waiterNode, Thread thread) {
        this.threadUpdater.lazySet(waiterNode, thread);
    }

    @Override
    public final boolean casListeners(ThreadTracker threadTracker, ListenerNode expected, ListenerNode update) {
        return UpdaterOps.compareAndSet(this.listenersUpdater, threadTracker, expected, update);
    }

    @Override
    public final boolean casValue(ThreadTracker threadTracker, Object obj, Object obj2) {
        return UpdaterOps.compareAndSet(this.valueUpdater, threadTracker, obj, obj2);
    }

    @Override
    public final boolean casWaiters(ThreadTracker threadTracker, WaiterNode waiterNode, WaiterNode waiterNode2) {
        return UpdaterOps.compareAndSet(this.waitersUpdater, threadTracker, waiterNode, waiterNode2);
    }
}
