/*
 * Runs submitted tasks on a ThreadPoolExecutor that starts with one thread and a discard handler
 * for rejected tasks, and a lock guards swaps of the pool. updatePoolSize recreates the pool if it
 * has been shut down. It then resizes the pool to one thread per distinct active id in the
 * snapshot, with a floor of one. execute hands each task to whichever pool is current.
 */
package net.peltetix.compass.support;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SerialExecutor implements Executor
{
    public static final DefaultThreadFactory threadFactory;
    public final Object lock;

    public ThreadPoolExecutor executor;

    static
    {
        threadFactory = new DefaultThreadFactory((byte) 0);
    }

    public SerialExecutor()
    {
        lock = new Object();

        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue();
        DefaultThreadFactory threadFactory = SerialExecutor.threadFactory;
        TimeUnit unit = TimeUnit.MILLISECONDS;

        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0,
                unit, queue, threadFactory);

        executor.setRejectedExecutionHandler(new DiscardRejectionHandler());

        this.executor = executor;
    }

    public final void updatePoolSize(ActiveIdSnapshot threadPoolStateSnapshot)
    {
        threadPoolStateSnapshot.getClass();

        ThreadPoolExecutor executor;

        synchronized (lock)
        {
            if (!this.executor.isShutdown())
            {
                executor = this.executor;
            }
            else
            {
                ThreadPoolExecutor newExecutor = new ThreadPoolExecutor(1, 1,
                        0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory);

                newExecutor.setRejectedExecutionHandler(new DiscardRejectionHandler());

                this.executor = newExecutor;
                executor = newExecutor;
            }
        }

        // Copying into a LinkedHashSet drops duplicate ids, so ids a, a, b give two threads and an
        // empty list gives one.
        LinkedHashSet workIdSet = new LinkedHashSet(threadPoolStateSnapshot.activeIds);

        int threadCount = Math.max(1, workIdSet.size());

        // When shrinking, the core size is lowered first so that the maximum never drops below it,
        // which setMaximumPoolSize rejects with IllegalArgumentException. When growing, the
        // maximum is raised before the core.
        if (threadCount < executor.getCorePoolSize())
        {
            executor.setCorePoolSize(threadCount);
        }
        executor.setMaximumPoolSize(threadCount);
        executor.setCorePoolSize(threadCount);
    }

    public final void execute(final Runnable runnable)
    {
        Objects.requireNonNull(runnable);

        synchronized(lock)
        {

            executor.execute(runnable);

        }
    }
}
