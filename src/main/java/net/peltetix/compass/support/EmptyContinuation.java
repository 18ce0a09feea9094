/*
 * Two fixed continuations: COMPLETED (kind 0) rejects every use with "already complete", while
 * NOOP (kind 1) reports an empty coroutine context and ignores whatever it is resumed with.
 */
package net.peltetix.compass.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation COMPLETED = new EmptyContinuation((byte) 0);
    public static final EmptyContinuation NOOP = new EmptyContinuation((byte) 1);
    public final byte kind;

    public EmptyContinuation(byte i) {
        this.kind = i;
    }

    private final void ignore(Object o) {}

    @Override
    public final CoroutineContext getContext() {
        // Only kind 0 fails here; every other kind gets EmptyCoroutineContext.
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyCoroutineContext.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        // Resuming COMPLETED throws; any other kind discards obj, whether it is a value or a
        // failure.
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "This continuation is already complete";
            default:
                // NOOP falls back to Object's default class-name-and-hash text.
                return super.toString();
        }
    }
}
