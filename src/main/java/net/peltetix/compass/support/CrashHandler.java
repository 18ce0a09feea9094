/*
 * Installed as the handler for uncaught exceptions, it logs each crash together with the thread it
 * came from. It then forwards the same thread and throwable to the handler it replaced.
 */
package net.peltetix.compass.support;

/**
 * Default handler for uncaught exceptions: notes the crash (with whether it happened on the main
 * thread) in the crash log, then hands it to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final long mainThreadId;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(long mainThreadId, Thread.UncaughtExceptionHandler previous) {
        this.mainThreadId = mainThreadId;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // A null thread counts as not main and appears as "?" in the message.
            final boolean main = thread != null && thread.getId() == this.mainThreadId;
            CrashlyticsLogger.log("Uncaught exception on " + (main ? "main thread" : "thread " + (thread == null ? "?" : thread.getName())), throwable);
        } catch (Throwable ignored) {
            // the crash itself is what matters
        }
        // With no previous handler, nothing further happens after logging.
        if (this.previous != null) {
            this.previous.uncaughtException(thread, throwable);
        }
    }
}
