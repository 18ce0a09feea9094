/*
 * Encodes a LogEventDropped through a Firebase ObjectEncoderContext by writing its dropped-event
 * count and its reason under two field descriptors. The descriptors are built once in the static
 * block at class load, before encode can run. The shared instance keeps no per-call state, so
 * callers can reuse it.
 */
package net.peltetix.compass.support;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class DroppedEventsEncoder implements ObjectEncoder {
    public static final DroppedEventsEncoder instance = new DroppedEventsEncoder();
    public static final FieldDescriptor eventsDroppedCountKey;
    public static final FieldDescriptor reasonKey;

    @Override
    public final void encode(Object obj, Object writable) throws IOException {
        // The casts throw ClassCastException if the caller passes anything other than a
        // LogEventDropped and an ObjectEncoderContext.
        LogEventDropped dropEvent = (LogEventDropped) obj;
        ObjectEncoderContext writer = (ObjectEncoderContext) writable;
        writer.add(eventsDroppedCountKey, dropEvent.getEventsDroppedCount());
        writer.add(reasonKey, dropEvent.getReason());
    }

    // descriptors carrying the field numbers 1 and 3
    static {
        AtProtobuf m = new AtProtobuf().tag(1);
        HashMap hashMap = new HashMap<>();
        hashMap.put(Protobuf.class, m.build());
        // withProperty attaches the built Protobuf annotation, so the tag number travels with the
        // named descriptor.
        eventsDroppedCountKey = FieldDescriptor.builder("eventsDroppedCount").withProperty(m.build()).build();
        AtProtobuf m2 = new AtProtobuf().tag(3);
        HashMap hashMap2 = new HashMap<>();
        hashMap2.put(Protobuf.class, m2.build());
        reasonKey = FieldDescriptor.builder("reason").withProperty(m2.build()).build();
    }
}
