/*
 * Encodes a SessionRecord through a RecordWriter as three keyed fields. The event type is written
 * as SESSION_START whatever the record holds, followed by the session data and application info as
 * stored.
 */
package unnamed;

public final class SessionEventEncoder implements RecordEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldKey EVENT_TYPE_KEY = FieldKey.of("eventType");
    public static final FieldKey SESSION_DATA_KEY = FieldKey.of("sessionData");
    public static final FieldKey APP_INFO_KEY = FieldKey.of("applicationInfo");

    @Override
    public final void encode(Object value, Object output) {
        final SessionRecord sessionEvent = (SessionRecord) value;
        final RecordWriter context = (RecordWriter) output;

        // This fails fast with NullPointerException on a null record, before anything is written.
        sessionEvent.getClass();

        SessionEventKind eventType = SessionEventKind.SESSION_START;
        context.add(EVENT_TYPE_KEY, eventType);

        context.add(SESSION_DATA_KEY, sessionEvent.sessionData);
        context.add(APP_INFO_KEY, sessionEvent.applicationInfo);
    }
}
