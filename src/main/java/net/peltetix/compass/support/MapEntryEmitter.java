/*
 * Fans each event out to every entry of the listeners map held by ListenerGroup. For each entry it
 * calls dramerex.f34.a with the scope, null, a d3 or b3 object built from the entry's String key,
 * its AdEventListener value, the event data and a byte tag, and 3. The tags tell the events apart:
 * 15 for results, 19 for parameters, 17 for start, 19 with b3 for close, 23 for payloads. The
 * returning methods give back InitializedMarker.INSTANCE once every entry has been handed off;
 * with an empty map nothing is called and the marker still comes back.
 */
package net.peltetix.compass.support;

import java.util.Map;
import java.util.Set;

public final class MapEntryEmitter extends ListenerGroup implements AdEventSink, AdEventListener {

    public MapEntryEmitter(CoroutineScope scope, Map map, dramerex.yj3 config) {
        super(scope, map, config);
    }

    @Override
    public final Object onResult(dramerex.ik3 result, Continuation continuation) {
        // Keys and values are cast per entry, so a non-String key or a value that isn't an
        // AdEventListener throws ClassCastException after earlier entries were already handed off.
        Set<Map.Entry> entries = ((Map) this.listeners).entrySet();
        for (Map.Entry entry : entries) {
            dramerex.f34.a((CoroutineScope) this.scope, null, new dramerex.d3((String) entry.getKey(), (AdEventListener) entry.getValue(), null, result, (byte) 15), 3);
        }
        return InitializedMarker.INSTANCE;
    }

    @Override
    public final Object onParameters(Map map, MapCallback callback) {
        Set<Map.Entry> entries = ((Map) this.listeners).entrySet();
        for (Map.Entry entry : entries) {
            dramerex.f34.a((CoroutineScope) this.scope, null, new dramerex.d3((String) entry.getKey(), (AdEventListener) entry.getValue(), null, map, (byte) 19), 3);
        }
        return InitializedMarker.INSTANCE;
    }

    @Override
    public final Object onStarted(Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.listeners).entrySet()) {
            dramerex.f34.a((CoroutineScope) this.scope, null, new dramerex.b3((String) entry.getKey(), (AdEventListener) entry.getValue(), null, (byte) 17), 3);
        }
        return InitializedMarker.INSTANCE;
    }

    @Override
    public final void onClosed() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.listeners).entrySet()) {
            dramerex.f34.a((CoroutineScope) this.scope, null, new dramerex.b3((String) entry.getKey(), (AdEventListener) entry.getValue(), null, (byte) 19), 3);
        }
    }

    @Override
    public final Object onPayload(EventPayload payload, Continuation continuation) {
        Set<Map.Entry> entries = ((Map) this.listeners).entrySet();
        for (Map.Entry entry : entries) {
            dramerex.f34.a((CoroutineScope) this.scope, null, new dramerex.d3((String) entry.getKey(), (AdEventListener) entry.getValue(), null, payload, (byte) 23), 3);
        }
        return InitializedMarker.INSTANCE;
    }
}
