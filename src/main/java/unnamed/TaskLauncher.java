/*
 * Adds the shared errorHandler, when one is set, to the context of each launch and starts the
 * block through kotlinx launch in the given scope.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Launches the start-up and receiver tasks as coroutines (kotlinx launch). The error handler the
 * init provider installs is added to each launch, so a failing task is reported, not thrown.
 */
public final class TaskLauncher {
    /**
     * Null until it is installed, and launches before then carry no handler; volatile, so other
     * threads see the value once it is set.
     */
    public static volatile CoroutineExceptionHandler errorHandler;

    private TaskLauncher() {
    }

    /**
     * Same arguments as kotlinx launch with defaults: bit 0 of mask leaves the context empty
     * (callers pass null then); the start is always the default one.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // Read once into a local, so the null check and the use see the same handler.
        CoroutineExceptionHandler handler = errorHandler;
        if (handler != null) {
            context = context.plus(handler);
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }
}
