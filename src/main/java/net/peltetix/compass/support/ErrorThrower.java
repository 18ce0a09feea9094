/*
 * An ObjectEncoder that refuses every value: each encode call throws the exception that
 * Formatter.errorFor builds for it, through one shared instance.
 */
package net.peltetix.compass.support;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class ErrorThrower implements ObjectEncoder {
    public static final ErrorThrower instance = new ErrorThrower();

    static {
        FieldDescriptor.of("clsId");
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Formatter.errorFor(value);
    }
}
