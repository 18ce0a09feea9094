/*
 * Checked exception that carries a message only, with no cause.
 */
package net.peltetix.compass.support;

public final class CompassException2 extends Exception {
    public CompassException2(String message) {
        super(message);
    }

}
