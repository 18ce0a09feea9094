/*
 * Writes a SessionEvent into an encoder context as three named fields: eventType, sessionData and
 * applicationInfo. The single shared INSTANCE and the static field descriptors are reused for
 * every event. The encoder holds no other state, so one instance serves all calls.
 */
package net.peltetix.compass.support;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.sessions.EventType;
import com.google.firebase.sessions.SessionEvent;
import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final FieldDescriptor eventTypeKey = FieldDescriptor.of("eventType");
    public static final FieldDescriptor sessionDataKey = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor applicationInfoKey = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        SessionEvent sessionEventEncoder = (SessionEvent) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        // The event type is always written as SESSION_START and is not read from the event.
        // Session data and application info come from the event's getters.
        EventType eventType = EventType.SESSION_START;
        encoderContext.add(eventTypeKey, eventType);
        encoderContext.add(sessionDataKey, sessionEventEncoder.getSessionData());
        encoderContext.add(applicationInfoKey, sessionEventEncoder.getApplicationInfo());
    }
}
