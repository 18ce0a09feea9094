/*
 * Answers isCancelled by testing the stored value, held by FutureState, for the Cancelled marker
 * type. A null or a value of any other type counts as not cancelled.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of CancellableFuture2 as they were: kinds and members that no app
 * path reaches, with the imports they used. They stand here as plain source, and this file is left
 * out of the build.
 */
public final class CancellableFuture2Library {
public abstract class CancellableFuture2 extends FutureState implements ListenableResult {
    @Override
    public final boolean isCancelled() {
        // Cancelled only when the stored value is a Cancelled marker, so a null value counts as
        // not cancelled.
        if (this.value instanceof Cancelled) {
            return true;
        } else {
            return false;
        }
    }
}
}
