package net.peltetix.compass.support;

import java.io.IOException;
import java.util.HashMap;

public final class DroppedEventsEncoder implements Encoder {
    public static final DroppedEventsEncoder instance = new DroppedEventsEncoder();
    public static final FieldDescriptor eventsDroppedCountKey;
    public static final FieldDescriptor reasonKey;

    @Override
    public final void encode(Object obj, Object writable) throws IOException {
        DroppedEvents dropEvent = (DroppedEvents) obj;
        ValueWriter writer = (ValueWriter) writable;
        writer.addNumber(eventsDroppedCountKey, dropEvent.eventsDroppedCount);
        writer.add(reasonKey, dropEvent.reason);
    }

    // descriptors carrying the field numbers 1 and 3
    static {
        IntEncoding m = new IntEncoding(1);
        HashMap hashMap = new HashMap<>();
        hashMap.put(ProtoField.class, m);
        eventsDroppedCountKey = new FieldDescriptor("eventsDroppedCount", Attributes.copyOf(hashMap));
        IntEncoding m2 = new IntEncoding(3);
        HashMap hashMap2 = new HashMap<>();
        hashMap2.put(ProtoField.class, m2);
        reasonKey = new FieldDescriptor("reason", Attributes.copyOf(hashMap2));
    }
}
