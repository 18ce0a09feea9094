/*
 * Firebase value encoder whose kind byte picks the value type. Kind 0 writes the value as a String
 * to the encoder context, and any other kind writes it as a Boolean. A value of the wrong type
 * fails with ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter
implements com.google.firebase.encoders.ValueEncoder {
    public final byte kind;

    public ValueWriter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object sink) throws IOException {
        switch (this.kind) {
            default: {
                Boolean flag = (Boolean)value;
                ((com.google.firebase.encoders.ValueEncoderContext)sink).add(flag);
                break;
            }
            case 0: {
                String text = (String)value;
                ((com.google.firebase.encoders.ValueEncoderContext)sink).add(text);
            }
        }
    }
}
