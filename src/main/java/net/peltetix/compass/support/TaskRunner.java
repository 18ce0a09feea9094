/*
 * Runnable that drops its thread to background priority. It then either runs a wrapped Runnable
 * (kind 0) or, for any other kind, shuts down a wrapped ExecutorService.
 */
package net.peltetix.compass.support;

import android.os.Process;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task, or shuts down an executor, at background priority.
 */
public final class TaskRunner implements Runnable {
	/** The task or service to run. */
    public final Object target;

    /** What to run. */
    public final byte kind;

    public TaskRunner(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Changes the priority of the thread calling run, and the change stays after run returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        switch (kind) {
            case 0 -> ((Runnable) target).run();
            default -> {
                final ExecutorService service = (ExecutorService) target;
                try {
                    service.shutdown();
                    // Waits up to two seconds for queued tasks to finish before forcing
                    // shutdownNow.
                    if (!service.awaitTermination(2, TimeUnit.SECONDS)) {
                        service.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    Locale locale = Locale.US;
                    service.shutdownNow();
                }
            }
        }
    }
}
