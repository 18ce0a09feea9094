/*
 * ProjectionException subtype for coordinate errors that passes a message and an optional cause
 * straight to its superclass.
 */
package net.peltetix.compass.support;

public final class CoordinateException
        extends ProjectionException {
    public CoordinateException(String message) {
        super(message);
    }

    public CoordinateException(String message, Throwable cause) {
        super(message, cause);
    }
}
