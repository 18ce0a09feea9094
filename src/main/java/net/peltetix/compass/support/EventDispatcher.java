/*
 * Forwards each host lifecycle callback to every registered handler: each method walks the
 * inherited handler map and, per entry, builds an a1 from the entry's String key, its
 * LifecycleHandler value and a one-byte code for the callback, then passes it with the inherited
 * scope to f34.a. The eight methods differ only in that code, and entries are visited in the map's
 * iteration order.
 */
package net.peltetix.compass.support;

import dramerex.a1;
import dramerex.f34;
import dramerex.yj3;
import java.util.Map;
import java.util.Set;
import net.peltetix.compass.support.hc0;

public final class EventDispatcher extends HandlerDispatcherBase implements HostLifecycleCallbacks {
    @Override
    public final void dispatchPreCreate() {
        // A key that is not a String or a value that is not a LifecycleHandler fails with
        // ClassCastException; an empty map sends nothing.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            // Codes in use: pre-create 0, stop 1, start 2, create 3, destroy 5, pause 6, release
            // 7, resume 8; no method sends 4, and the trailing 3 and null arguments are the same
            // in all eight.
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 0), 3);
        }
    }

    @Override
    public final void dispatchStart() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 2), 3);
        }
    }

    @Override
    public final void dispatchRelease() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 7), 3);
        }
    }

    @Override
    public final void dispatchCreate() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 3), 3);
        }
    }

    @Override
    public final void onDestroy() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 5), 3);
        }
    }

    @Override
    public final void onPause() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 6), 3);
        }
    }

    @Override
    public final void onResume() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 8), 3);
        }
    }

    @Override
    public final void onStop() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.handlers).entrySet()) {
            hc0 coroutineScope = (hc0) this.scope;
            f34.a(coroutineScope, null, new a1((String) entry.getKey(), (LifecycleHandler) entry.getValue(), null, (byte) 1), 3);
        }
    }

    /**
     * The scope, handler map and config go to the base class, which holds the scope and handlers
     * that every callback reads.
     */
    public EventDispatcher(hc0 coroutineScope, Map map, yj3 config) {
        super(coroutineScope, map, config);
    }
}
