package net.peltetix.compass.support;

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
