/*
 * Base coroutine dispatcher that keeps a usage counter and an optional queue of dispatched tasks.
 * acquire and release move pendingCount, and release calls shutdown() once the count drops to zero
 * or below, but only after an acquire(false) has set shutdownWhenIdle. runNextTask runs at most
 * one queued task per call.
 */
package unnamed;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;

public abstract class RefCountedTaskQueue extends CoroutineDispatcher {
    public static final int DEFAULT_FLAGS = 0;
    public long pendingCount;
    public boolean shutdownWhenIdle;
    public ArrayDeque taskQueue;

    public abstract void shutdown();

    /**
     * A true argument steps by 4294967296 (2^32) and a false one by 1, so the two kinds of use are
     * counted in the high and low halves of one long. Example: acquire(false) twice and
     * acquire(true) once gives 4294967298.
     */
    public final void release(final boolean b) {
        this.pendingCount -= (b ? 4294967296L : 1L);
        if (this.pendingCount <= 0L && this.shutdownWhenIdle) {
            this.shutdown();
        }
    }

    public final void acquire(final boolean b) {
        this.pendingCount += (b ? 4294967296L : 1L);
        if (!b) {
            this.shutdownWhenIdle = true;
        }
    }

    public abstract long currentTime();

    /**
     * Returns false without running anything when the queue is null or empty; otherwise it removes
     * the head, runs it and returns true.
     */
    public final boolean runNextTask() {
        boolean b = false;
        final ArrayDeque taskQueue = this.taskQueue;
        DispatchedTask pollFirst;
        if (taskQueue == null) {
            pollFirst = null;
        } else if (taskQueue.isEmpty()) {
            pollFirst = null;
        } else {
            pollFirst = (DispatchedTask) taskQueue.removeFirst();
        }
        if (pollFirst != null) {
            pollFirst.run();
            b = true;
        }
        return b;
    }
}
