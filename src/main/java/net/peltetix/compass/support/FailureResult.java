/*
 * Failure value carrying a message; an error code of 0 is refused, since throw null raises
 * NullPointerException.
 */
package net.peltetix.compass.support;

public final class FailureResult extends MathUtils2 {
    public final String message;

    public FailureResult(int error, String message) {
        super();
        if (error == 0) {
            throw null;
        } else {
            this.message = message;
        }
    }
}
