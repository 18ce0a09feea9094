/*
 * Blocks the caller until a PendingTask finishes or a timeout runs out; the completion listener
 * runs on a single-thread background executor. After the wait it returns normally on success and
 * otherwise throws a cancellation, a timeout or the task's own failure, with checked exceptions
 * rethrown unchanged.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskUtils
{
    public static final ExecutorService BACKGROUND_EXECUTOR;

    static {
        // One thread and an unbounded queue mean submissions wait in line rather than being
        // rejected while the executor runs; the discard policy drops submissions silently after
        // shutdown.
        BACKGROUND_EXECUTOR = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new CountingThreadFactory(new AtomicLong(1L), (byte)0), new ThreadPoolExecutor.DiscardPolicy()));
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorRunnable(TaskUtils.BACKGROUND_EXECUTOR, (byte)1), "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
    }

    public static void awaitEvenIfOnMainThread(final PendingTask task) {
        try {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            task.addOnCompleteListener(TaskUtils.BACKGROUND_EXECUTOR, new ErrorMapper(countDownLatch, (byte)24));
            // The main thread waits 3000 ms and other threads 4000 ms; the result of await is
            // ignored, so a timeout is detected below through isComplete.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                countDownLatch.await(3000L, TimeUnit.MILLISECONDS);
            }
            else {
                countDownLatch.await(4000L, TimeUnit.MILLISECONDS);
            }
            if (task.isSuccessful()) {
                task.getResult();
            }
            else {
                // Cancellation is checked before completion, so a canceled task throws
                // CancellationException rather than TimeoutException.
                if (task.canceled) {
                    throw new CancellationException("Task is already canceled");
                }
                if (!task.isComplete()) {
                    throw new TimeoutException();
                }
                TaskFailures.propagate(task.getException());
            }
        }
        catch (final Throwable t) {
            // Every throwable, including the checked TimeoutException, leaves unchanged and
            // without being declared.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T
    {
        throw (T)t;
    }
}
