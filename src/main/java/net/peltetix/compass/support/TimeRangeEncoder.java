/*
 * Encodes a TimeRange as two fields, startMs and then endMs, into a ValueWriter. The static block
 * builds both field descriptors once. Each descriptor carries an unmodifiable map from
 * ProtoFieldTag to a Reason built from 1 or 2.
 */
package net.peltetix.compass.support;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements Encoder {
    public static final TimeRangeEncoder instance = new TimeRangeEncoder();
    public static final FieldDescriptor startMsField;
    public static final FieldDescriptor endMsField;

    static {
        Reason startTag = new Reason(1);
        HashMap map = new HashMap<>();
        map.put(ProtoFieldTag.class, startTag);
        startMsField = new FieldDescriptor("startMs", MapUtils.unmodifiable(map));
        Reason endTag = new Reason(2);
        HashMap map1 = new HashMap<>();
        map1.put(ProtoFieldTag.class, endTag);
        endMsField = new FieldDescriptor("endMs", MapUtils.unmodifiable(map1));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts require a TimeRange value and a ValueWriter context; anything else fails with
        // ClassCastException before a field is written.
        TimeRange timeRange = (TimeRange) value;
        ValueWriter valueWriter = (ValueWriter) context;
        valueWriter.add(startMsField, timeRange.startMs);
        valueWriter.add(endMsField, timeRange.endMs);
    }
}
