/*
 * Encodes a Crashlytics report session for the Firebase encoders library: the shared INSTANCE
 * writes each session attribute into the given ObjectEncoderContext under its own FieldDescriptor
 * name. The descriptors are built once as constants, so every encode call reuses them. The order
 * of the add calls fixes the order in which the twelve fields reach the context, from generator
 * through generatorType.
 */
package net.peltetix.compass.support;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class CrashlyticsSessionEncoder implements ObjectEncoder {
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
        // Both arguments are cast without checks. Anything other than a Session and an
        // ObjectEncoderContext fails with ClassCastException before any field is written.
        CrashlyticsReport.Session session = (CrashlyticsReport.Session) object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj;
        objectEncoderContext.add(GENERATOR_KEY, session.getGenerator());
        // The identifier goes out as its UTF-8 bytes rather than as a string, so this one field
        // reaches the context as a byte array while the generator and app quality session id stay
        // strings.
        objectEncoderContext.add(IDENTIFIER_KEY, session.getIdentifier().getBytes(CharsetConstants.UTF_8));
        objectEncoderContext.add(APP_QUALITY_SESSION_ID_KEY, session.getAppQualitySessionId());
        CrashlyticsReport.Session sessionData = session;
        // The start and end times and the crashed flag are scalar values. The app, user, os,
        // device and events entries are nested objects that the context encodes with whatever
        // encoders it has for their types.
        objectEncoderContext.add(STARTED_AT_KEY, sessionData.getStartedAt());
        objectEncoderContext.add(ENDED_AT_KEY, sessionData.getEndedAt());
        objectEncoderContext.add(CRASHED_KEY, sessionData.isCrashed());
        objectEncoderContext.add(APP_KEY, sessionData.getApp());
        objectEncoderContext.add(USER_KEY, sessionData.getUser());
        objectEncoderContext.add(OS_KEY, sessionData.getOs());
        objectEncoderContext.add(DEVICE_KEY, sessionData.getDevice());
        objectEncoderContext.add(EVENTS_KEY, sessionData.getEvents());
        objectEncoderContext.add(GENERATOR_TYPE_KEY, sessionData.getGeneratorType());
    }
}
