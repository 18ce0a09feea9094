/*
 * Ties a channel listener's lifetime to two Play services tasks supplied through TaskContract.
 * startTask awaits the request task within taskTimeout and starts listening to the channel only if
 * that succeeds. finishTask awaits the removal task and then cancels the channel scope either way.
 */
package io.vallelin.location.gms.task

import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import io.vallelin.utils.core.coroutines.base.ChannelElement
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.TimeUnit

@ExperimentalCoroutinesApi
@ObsoleteCoroutinesApi
abstract class BaseTaskElementListener<TASK_RESULT, ELEMENT>(
        override val taskTimeout: Duration = Duration(
                30L,
                TimeUnit.SECONDS
        ),
        override val channel: Channel<ChannelElement<*>> = Channel(Channel.BUFFERED)
) : BaseChannelElementListener<ELEMENT>(), TaskContract<TASK_RESULT> {

    suspend fun finishTask() {
        kotlin.runCatching {
            // A timeout or failed task lands in onFailure instead of propagating to the caller.
            awaitTaskResult(provideRemovalTask(), taskTimeout)

        }.onSuccess {
            xLog.i("Success finishing task, will cancelChannelScope, task_result = $it")
            cancelChannelScope()

        }.onFailure {
            xLog.d("Failure finishing task, will still cancelChannelScope, throwable =$it")
            cancelChannelScope()
        }
    }

    suspend fun startTask() {
        kotlin.runCatching {
            awaitTaskResult(provideRequestTask(), taskTimeout)

        }.onSuccess {
            listenToChannel()

        }.onFailure {
            xLog.d(it)
            // A failed request never starts listening, so the scope is cancelled at once.
            cancelChannelScope()
        }
    }
}
