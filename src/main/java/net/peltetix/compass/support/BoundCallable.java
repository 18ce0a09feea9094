/*
 * Final FutureWrapper that passes its holder and provider straight to the superclass constructor.
 */
package net.peltetix.compass.support;

public final class BoundCallable extends FutureWrapper {
    public BoundCallable(FutureHolder holder, Object provider) {
        super(holder, provider);
    }
}
