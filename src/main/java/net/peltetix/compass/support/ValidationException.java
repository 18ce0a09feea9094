/*
 * AppException subclass that only passes a message to its parent.
 */
package net.peltetix.compass.support;

public final class ValidationException extends AppException {

    public ValidationException(String message) {
        super(message);
    }
}
