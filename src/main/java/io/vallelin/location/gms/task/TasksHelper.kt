/*
 * Bridges Play services Task objects into coroutines. The Task.await extensions return a finished
 * task's result directly, or otherwise suspend until its completion listener fires, bounded by
 * withTimeout. TasksHelper.awaitTask builds on them and reports the outcome through callbacks
 * instead of a return value, converting a Duration to milliseconds first.
 */
package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task
import io.vallelin.location.utils.tryCatchOnError
import io.vallelin.utils.core.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@ExperimentalCoroutinesApi @InternalCoroutinesApi
object TasksHelper {

    suspend fun <TASK_RESULT> awaitTask(
            task: Task<TASK_RESULT>,
            duration: Duration,
            onSuccess: suspend () -> Unit,
            onError: suspend (throwable: Throwable) -> Unit
    ) = awaitTask(
            task           = task,
            timeoutMillis  = duration.timeUnit.toMillis(duration.duration),
            onSuccess      = onSuccess,
            onError        = onError
    )

    suspend fun <TASK_RESULT> awaitTask(
            task: Task<TASK_RESULT>,
            timeoutMillis: Long,
            onSuccess: suspend () -> Unit,
            onError: suspend (throwable: Throwable) -> Unit
    ) = tryCatchOnError(
            tryBlock = {
                task.await(timeoutMillis)
                if (task.isSuccessful) {
                    onSuccess.invoke()
                } else {
                    onError.invoke(Throwable("Task failed $task"))
                }
            },
            catchBlock = {
                onError.invoke(it)
            }
    )
}

@Throws(ExecutionException::class, TimeoutException::class, CancellationException::class)
suspend fun <T> Task<T>.await(duration: Duration): T =
        await(duration.timeUnit.toMillis(duration.duration))

@Throws(ExecutionException::class, TimeoutException::class, CancellationException::class)
suspend fun <T> Task<T>.await(timeoutMillis: Long): T {
    // An already completed task is answered right away, without suspending.
    if (isComplete) {
        // A failed task rethrows its stored exception; otherwise its result is returned.
        exception?.let { throw it }
        return result
    }
    // If the task does not complete within timeoutMillis, withTimeout cancels the wait and throws.
    return withTimeout(timeoutMillis) {
        suspendCancellableCoroutine<T> { cont ->
            addOnCompleteListener {
                val exception = this@await.exception
                if (exception != null) {
                    cont.resumeWithException(exception)
                } else {
                    cont.resume(this@await.result)
                }
            }
        }
    }
}
