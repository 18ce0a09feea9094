/*
 * Encodes a stack frame as five named fields in a fixed order: pc and offset as longs, symbol and
 * file as objects, and importance as an int. The frame is read through its StackFrameData form, so
 * a StackFrame of any other type fails the cast.
 */
package unnamed;

import java.io.IOException;

public final class ProfileEventEncoder implements EventSource {
    public static final ProfileEventEncoder INSTANCE = new ProfileEventEncoder();
    public static final FieldKey PC_KEY = FieldKey.of("pc");
    public static final FieldKey SYMBOL_KEY = FieldKey.of("symbol");
    public static final FieldKey FILE_KEY = FieldKey.of("file");
    public static final FieldKey OFFSET_KEY = FieldKey.of("offset");
    public static final FieldKey IMPORTANCE_KEY = FieldKey.of("importance");

    @Override // unnamed.EventSource
    public final void encode(Object value, Object context) throws IOException {
        StackFrame frame = (StackFrame) value;
        ValueWriter writer = (ValueWriter) context;
        long pc = ((StackFrameData) frame).pc;
        writer.addLong(PC_KEY, pc);
        StackFrameData frameData = (StackFrameData) frame;
        String symbol = frameData.symbol;
        writer.addObject(SYMBOL_KEY, symbol);
        writer.addObject(FILE_KEY, frameData.file);
        writer.addLong(OFFSET_KEY, frameData.offset);
        writer.addInt(IMPORTANCE_KEY, frameData.importance);
    }
}
