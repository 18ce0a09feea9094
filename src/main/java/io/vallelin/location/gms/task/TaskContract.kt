/*
 * Implementers supply request and removal tasks and a timeout, while the default helpers turn a
 * Task into a suspending call that returns its result or throws.
 */
package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task
import io.vallelin.utils.core.time.Duration
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

interface TaskContract<TASK_RESULT> {

    val taskTimeout: Duration

    suspend fun provideRemovalTask(): Task<TASK_RESULT>

    suspend fun provideRequestTask(): Task<TASK_RESULT>

    @Throws(ExecutionException::class, TimeoutException::class)
    suspend fun awaitTaskResult(
            task: Task<TASK_RESULT>,
            timeout: Duration
    ): TASK_RESULT = task.await(timeout)

    @Throws(ExecutionException::class, TimeoutException::class)
    suspend fun awaitTaskResultUnit(
            task: Task<TASK_RESULT>,
            timeout: Duration
    ) {
        // Same wait and exceptions as awaitTaskResult, but the result is dropped.
        awaitTaskResult(
                task,
                timeout
        )
    }
}
