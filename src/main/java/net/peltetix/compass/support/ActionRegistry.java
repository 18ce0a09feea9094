/*
 * Keeps handlers, a map from event class to a concurrent map of handler to executor, plus a deque
 * of pending events; registerDefaults files DefaultHandler.DEFAULT under DefaultEvent with
 * DirectExecutor.DEFAULT.
 */
package net.peltetix.compass.support;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ActionRegistry implements Listener, Sentinel {

    public final HashMap handlers;
    public ArrayDeque pendingEvents;

    public ActionRegistry() {
        SyncExecutor dispatcher = SyncExecutor.INSTANCE;
        this.handlers = new HashMap();
        this.pendingEvents = new ArrayDeque();
    }

    public final void registerDefaults() {
        DirectExecutor executor = DirectExecutor.DEFAULT;
        DefaultHandler key = DefaultHandler.DEFAULT;
        // Locking makes the check and creation of the inner map one step, so two callers can't
        // each install a new inner map and lose the other's entry.
        synchronized (this) {
            if (!handlers.containsKey(DefaultEvent.class)) {
                handlers.put(DefaultEvent.class, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap) handlers.get(DefaultEvent.class)).put(key, executor);
        }
    }
}
