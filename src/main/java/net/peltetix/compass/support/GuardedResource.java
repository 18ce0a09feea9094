package net.peltetix.compass.support;

import android.util.CloseGuard;

/**
 * Tracks whether a resource was closed by delegating to {@link CloseGuard}.
 */
public final class GuardedResource implements ResourceTracker {

    public final CloseGuard guard = new CloseGuard();

    @Override
    public final void warnIfOpen() {
        guard.warnIfOpen();
    }

    @Override
    public final void close() {
        guard.close();
    }

    @Override
    public final void open() {
        // CloseGuard names "close" in its warning as the method callers should have invoked.
        guard.open("close");
    }
}
