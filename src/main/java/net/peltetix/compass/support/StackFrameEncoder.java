/*
 * Writes one crash-report stack frame into an encoder context. It emits five named fields: pc,
 * symbol, file, offset and importance. Each value comes from the matching getter on the frame and
 * is added in that order. Both the single shared INSTANCE and the static descriptors are
 * stateless, so they can be reused across frames.
 */
package net.peltetix.compass.support;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class StackFrameEncoder implements ObjectEncoder {
    public static final StackFrameEncoder INSTANCE = new StackFrameEncoder();

    public static final FieldDescriptor pcKey = FieldDescriptor.of("pc");
    public static final FieldDescriptor symbolKey = FieldDescriptor.of("symbol");
    public static final FieldDescriptor fileKey = FieldDescriptor.of("file");
    public static final FieldDescriptor offsetKey = FieldDescriptor.of("offset");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be a Frame and obj2 an ObjectEncoderContext; otherwise the casts throw
        // ClassCastException.
        Frame stackFrame = (Frame) obj;
        ObjectEncoderContext frameObjectEncoderContext = (ObjectEncoderContext) obj2;
        long programCounter = ((Frame) stackFrame).getPc();
        // pc and offset are written as longs and importance as an int. symbol and file go in as
        // whatever strings the frame returns.
        frameObjectEncoderContext.add(pcKey, programCounter);
        String symbol = ((Frame) stackFrame).getSymbol();
        frameObjectEncoderContext.add(symbolKey, symbol);
        String file = ((Frame) stackFrame).getFile();
        frameObjectEncoderContext.add(fileKey, file);
        long offset = ((Frame) stackFrame).getOffset();
        frameObjectEncoderContext.add(offsetKey, offset);
        int importance = ((Frame) stackFrame).getImportance();
        frameObjectEncoderContext.add(importanceKey, importance);
    }
}
