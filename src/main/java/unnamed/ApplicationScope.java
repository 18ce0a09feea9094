/*
 * get builds the scope lazily with double-checked locking. It first reads the volatile field
 * without a lock, then reads it again under the class lock, so two racing callers still create
 * only one scope.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The process-wide coroutine scope of the init provider's and the receivers' tasks, created on
 * first use: IO threads and a supervisor job, so one failing task cancels no other.
 */
public final class ApplicationScope {
    private static volatile CoroutineScope scope;

    private ApplicationScope() {
    }

    public static CoroutineScope get() {
        CoroutineScope current = scope;
        if (current == null) {
            synchronized (ApplicationScope.class) {
                current = scope;
                if (current == null) {
                    // The supervisor job is given no parent, so the scope is bound to no other
                    // job's lifetime.
                    current = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
                    scope = current;
                }
            }
        }
        return current;
    }
}
