/*
 * Forwards every logging call to whichever LogDelegate the atomic reference currently holds; the
 * shared instance starts with a NoOpProvider.
 */
package net.peltetix.compass.support;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class DelegatingLogger extends LogDelegate {
    public static final DelegatingLogger instance;
    public final AtomicReference delegate;

    static {
        DelegatingLogger logger = new DelegatingLogger(NoOpProvider.INSTANCE);
        instance = logger;
    }

    public DelegatingLogger(NoOpProvider provider) {
        this.delegate = new AtomicReference(provider);
    }

    /**
     * Reads the reference on each call, so a delegate swapped in later takes effect from the next
     * message on, with no locking.
     */
    @Override
    public final void handle(String message, Level level, boolean flag) {
        ((LogDelegate) this.delegate.get()).handle(message, level, flag);
    }

    @Override
    public final LogContext getContext() {
        return ((LogDelegate) this.delegate.get()).getContext();
    }

    @Override
    public final SdkUtils getSettings() {
        return ((LogDelegate) this.delegate.get()).getSettings();
    }
}
