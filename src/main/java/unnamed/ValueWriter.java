package unnamed;

import java.io.IOException;

public final class ValueWriter
implements TypedWriter {
    public final byte kind;

    public ValueWriter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void write(Object value, Object sink) throws IOException {
        switch (this.kind) {
            default: {
                Boolean flag = (Boolean)value;
                ((ValueSink)sink).writeBoolean(flag);
                break;
            }
            case 0: {
                String text = (String)value;
                ((ValueSink)sink).writeString(text);
            }
        }
    }
}
