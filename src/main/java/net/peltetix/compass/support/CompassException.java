/*
 * An unchecked exception that carries no message and no cause.
 */
package net.peltetix.compass.support;

public final class CompassException extends RuntimeException {
    public CompassException() {
    }
}
