/*
 * Builds the EncodingException used when no encoder matches a value; a java.util.Date, for
 * example, gives "Couldn't find encoder for type java.util.Date".
 */
package net.peltetix.compass.support;

import com.google.firebase.encoders.EncodingException;

/**
 * Builds the errors that encoders throw.
 */
public final class Formatter {

    /** The error for a value that no encoder handles, naming the value's type. */
    public static EncodingException errorFor(Object value) {
        return new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
