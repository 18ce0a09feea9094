package net.peltetix.compass.support;

import java.io.IOException;

/**
 * Encodes a CrashSession field by field into an EncoderContext. INSTANCE keeps no state, so one
 * shared object serves every call.
 */
public final class CrashlyticsSessionEncoder implements Encoder {
    public static final CrashlyticsSessionEncoder INSTANCE = new CrashlyticsSessionEncoder();
    public static final FieldDescriptor GENERATOR_KEY = FieldDescriptor.of("generator");
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");
    public static final FieldDescriptor APP_QUALITY_SESSION_ID_KEY = FieldDescriptor.of("appQualitySessionId");
    public static final FieldDescriptor STARTED_AT_KEY = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor ENDED_AT_KEY = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor CRASHED_KEY = FieldDescriptor.of("crashed");
    public static final FieldDescriptor APP_KEY = FieldDescriptor.of("app");
    public static final FieldDescriptor USER_KEY = FieldDescriptor.of("user");
    public static final FieldDescriptor OS_KEY = FieldDescriptor.of("os");
    public static final FieldDescriptor DEVICE_KEY = FieldDescriptor.of("device");
    public static final FieldDescriptor EVENTS_KEY = FieldDescriptor.of("events");
    public static final FieldDescriptor GENERATOR_TYPE_KEY = FieldDescriptor.of("generatorType");

    @Override
    public final void encode(Object object, Object obj) throws IOException {
        // Both arguments are cast without checks, so anything other than a CrashSessionData and an
        // EncoderContext fails with ClassCastException.
        CrashSession session = (CrashSession) object;
        EncoderContext objectEncoderContext = (EncoderContext) obj;
        objectEncoderContext.add(GENERATOR_KEY, ((CrashSessionData) session).generator);
        // The identifier is written as UTF-8 bytes, not as a string. A null identifier throws
        // here.
        objectEncoderContext.add(IDENTIFIER_KEY, ((CrashSessionData) session).identifier.getBytes(CharsetConstants.UTF_8));
        objectEncoderContext.add(APP_QUALITY_SESSION_ID_KEY, ((CrashSessionData) session).appQualitySessionId);
        CrashSessionData sessionData = (CrashSessionData) session;
        // startedAt, crashed and generatorType use the typed primitive adders, while endedAt goes
        // through the generic add.
        objectEncoderContext.addLong(STARTED_AT_KEY, sessionData.startedAt);
        objectEncoderContext.add(ENDED_AT_KEY, sessionData.endedAt);
        objectEncoderContext.addBoolean(CRASHED_KEY, sessionData.crashed);
        objectEncoderContext.add(APP_KEY, sessionData.app);
        objectEncoderContext.add(USER_KEY, sessionData.user);
        objectEncoderContext.add(OS_KEY, sessionData.os);
        objectEncoderContext.add(DEVICE_KEY, sessionData.device);
        objectEncoderContext.add(EVENTS_KEY, sessionData.events);
        objectEncoderContext.addInt(GENERATOR_TYPE_KEY, sessionData.generatorType);
    }
}
