package net.peltetix.compass.support;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/**
 * Singleton that presents the shared kotlinx Dispatchers.IO as both a coroutine dispatcher and a
 * plain Executor. execute forwards through dispatch with an empty coroutine context, and dispatch
 * hands each runnable to the IO dispatcher. limitedDispatcher returns that dispatcher's
 * limitedParallelism view. getExecutor returns this object, and close throws
 * IllegalStateException.
 */
public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {


    public static final IoDispatcher INSTANCE = new IoDispatcher();



    public final CoroutineDispatcher limitedDispatcher(int parallelism, String name) {
        return dispatcher.limitedParallelism(parallelism);
    }

    @Override
    public final Executor getExecutor() {
        return this;
    }

    @Override
    public final void execute(Runnable runnable) {
         this.dispatch(EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        dispatcher.dispatch(context, runnable);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }


    /**
     * Assigned in the static block at the end of the class. Static initializers run in textual
     * order, so INSTANCE is built before this field is set.
     */
    public static final CoroutineDispatcher dispatcher;

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }


  static {
      // Dispatchers.IO reads kotlinx.coroutines.io.parallelism itself (at least 64, or the CPU
      // core count if that is greater).
      dispatcher = Dispatchers.getIO();
  }
}
