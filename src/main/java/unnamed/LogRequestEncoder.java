/*
 * Encodes a log batch by writing its list of requests as a single object field named logRequest;
 * the shared INSTANCE holds no state.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequestEncoder implements EventSource {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldKey LOG_REQUEST_KEY = FieldKey.of("logRequest");

    @Override // unnamed.EventSource
    public final void encode(Object value, Object context) {
        LogBatch batch = (LogBatch) value;
        ValueWriter writer = (ValueWriter) context;
        ArrayList requests = ((LogBatchData) batch).requests;
        writer.addObject(LOG_REQUEST_KEY, requests);
    }
}
