/*
 * Adds one named value to an outgoing request when applied. Mode 0 appends the value's text as a
 * form field on the request builder's FormBody.Builder. Any other mode passes the name, the text
 * and the encoded flag to RequestBuilder.addParameter. A null value, or a toString that returns
 * null, adds nothing.
 */
package net.peltetix.compass.support;

import java.util.Objects;

import okhttp3.FormBody;

public final class FormFieldHandler extends CoroutineSupport {

    public final byte mode;
    public final boolean encoded;
    public final String name;

    /**
     * Both branches require a non-null name and throw NullPointerException with the message "name
     * == null" otherwise, so every instance has a name.
     */
    public FormFieldHandler(String name, boolean encoded, byte mode) {
        super(0);
        this.mode = mode;
        switch (mode) {
            case 1:
                Objects.requireNonNull(name, "name == null");
                this.name = name;
                this.encoded = encoded;
                return;
            default:
                Objects.requireNonNull(name, "name == null");
                this.name = name;
                this.encoded = encoded;
        }
    }

    @Override
    public void apply(RequestBuilder builder, Object obj) {
        switch (mode) {
            case 0:
                if (obj != null) {
                    String objForComposing = obj.toString();
                    if (objForComposing == null) {
                        return;
                    }
                    FormBody.Builder formBuilder = builder.formBuilder;
                    boolean isEncoded = encoded;
                    String fieldName = name;
                    // With encoded true, addEncoded takes the text as already percent-encoded;
                    // with false, add encodes it.
                    if (isEncoded) {
                        formBuilder.addEncoded(fieldName, objForComposing);
                        return;
                    } else {
                        formBuilder.add(fieldName, objForComposing);
                        return;
                    }
                }
                return;
            // Other modes leave the encoding decision to RequestBuilder.addParameter through the
            // encoded flag.
            default:
                if (obj != null) {
                    String objForComposing2 = obj.toString();
                    if (objForComposing2 == null) {
                        return;
                    }
                    builder.addParameter(name, objForComposing2, encoded);
                    return;
                }
                return;
        }
    }
}
