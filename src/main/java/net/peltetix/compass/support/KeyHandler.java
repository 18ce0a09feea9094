/*
 * Base handler that is inactive and accepts no values until a subclass overrides it.
 */
package net.peltetix.compass.support;

public abstract class KeyHandler {
    public boolean isActive() {
        return false;
    }

    public boolean accepts(int[] values) {
        return false;
    }
}
