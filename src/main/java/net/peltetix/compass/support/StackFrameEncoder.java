package net.peltetix.compass.support;

import java.io.IOException;

/**
 * Writes a frame as pc, symbol, file, offset, importance. The object must really be a StackFrame;
 * any other AbstractHolder2 fails the cast.
 */
public final class StackFrameEncoder implements Encoder {
    public static final StackFrameEncoder INSTANCE = new StackFrameEncoder();

    public static final FieldDescriptor pcKey = FieldDescriptor.of("pc");
    public static final FieldDescriptor symbolKey = FieldDescriptor.of("symbol");
    public static final FieldDescriptor fileKey = FieldDescriptor.of("file");
    public static final FieldDescriptor offsetKey = FieldDescriptor.of("offset");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        AbstractHolder2 stackFrame = (AbstractHolder2) obj;
        ValueWriter frameObjectEncoderContext = (ValueWriter) obj2;
        long programCounter = ((StackFrame) stackFrame).pc;
        frameObjectEncoderContext.addLong(pcKey, programCounter);
        String symbol = ((StackFrame) stackFrame).symbol;
        frameObjectEncoderContext.add(symbolKey, symbol);
        String file = ((StackFrame) stackFrame).file;
        frameObjectEncoderContext.add(fileKey, file);
        long offset = ((StackFrame) stackFrame).offset;
        frameObjectEncoderContext.addLong(offsetKey, offset);
        int importance = ((StackFrame) stackFrame).importance;
        frameObjectEncoderContext.addInt(importanceKey, importance);
    }
}
