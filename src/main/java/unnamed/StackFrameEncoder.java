/*
 * Writes a stack-frame record as name, importance and frames, in that order, through a
 * RecordWriter. The value arrives typed as FrameContainer but is read as StackFrame, so a
 * FrameContainer that is not a StackFrame fails with ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class StackFrameEncoder implements RecordEncoder {
    public static final StackFrameEncoder INSTANCE = new StackFrameEncoder();
    public static final FieldKey NAME_KEY = FieldKey.of("name");
    public static final FieldKey IMPORTANCE_KEY = FieldKey.of("importance");
    public static final FieldKey FRAMES_KEY = FieldKey.of("frames");

    @Override
    public final void encode(Object value, Object output) throws IOException {
        FrameContainer stackFrame = (FrameContainer) value;
        RecordWriter context = (RecordWriter) output;

        context.add(NAME_KEY, ((StackFrame) stackFrame).name);
        context.addInt(IMPORTANCE_KEY, ((StackFrame) stackFrame).importance);
        context.add(FRAMES_KEY, ((StackFrame) stackFrame).frames);
    }
}
