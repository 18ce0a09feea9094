/*
 * Couples an ActivityRecognitionClient to a broadcast receiver and a buffered channel of
 * ActivityRecognitionResult values. Updates are requested with the client's PendingIntent at
 * detectionInterval. The resulting broadcasts reach ActivityRecognitionBroadcastReceiver, which
 * pushes each result into channel. The task-based request and removal used by BaseTaskChannel
 * issue the same client calls as the callback-based start and stop functions.
 */
package io.vallelin.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.tasks.Task
import io.vallelin.utils.core.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext

@SuppressLint("RestrictedApi")
abstract class BaseActivityRecognitionChannel constructor(

    override val parentContext: CoroutineContext,
    taskTimeout: Duration,
    override val detectionInterval: Duration,

    activityRecognitionClient: ActivityRecognitionClient,

    val receiverConfig: BroadcastReceiverConfig,

    override val channel: Channel<ActivityRecognitionResult> = Channel(Channel.BUFFERED)

) : BaseTaskChannel<Void, ActivityRecognitionResult>(
    taskTimeout
), ActivityRecognitionChannelContract, BroadcastReceiverHolderContract {

    /**
     * BroadcastReceiverHolderContract
     * */

    val actionString: String
        get() = receiverConfig.action

    /**
     * Evaluated once during construction; receiverConfig is already assigned at that point because
     * it is a constructor property.
     */
    override val receiverIntentFilter: IntentFilter = IntentFilter(actionString)

    /**
     * ActivityRecognitionChannelContract Override Properties and Functions
     * */

    override val activityRecognitionClient: ActivityRecognitionClient? =
        activityRecognitionClient

    /**
     * Created lazily and only once, so every read returns the same instance, and that instance
     * holds this channel only weakly.
     */
    override val receiver: BroadcastReceiver by lazy {
        ActivityRecognitionBroadcastReceiver(this)
    }

    override fun registerReceiver(context: Context) {
        // Delegates explicitly to the BroadcastReceiverHolderContract default implementation, as
        // does unregisterReceiver below.
        super<BroadcastReceiverHolderContract>.registerReceiver(context)
    }

    override fun unregisterReceiver(context: Context) {
        super<BroadcastReceiverHolderContract>.unregisterReceiver(context)
    }

    /**
     * Lazy, so the request and the removal both use the same PendingIntent, and removal targets
     * exactly the one that was registered.
     */
    override val pendingIntent: PendingIntent by lazy {
        activityRecognitionClient!!.getActivityUpdatesPendingIntent()
    }

    override suspend fun startActivityRecognitionUpdates(
        block: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // The interval is converted to milliseconds, so 30 seconds becomes 30000. block and
        // onError are attached as the task's success and failure handlers.
        activityRecognitionClient!!.requestActivityUpdates(
            detectionInterval.timeUnit.toMillis(detectionInterval.duration),
            pendingIntent
        )
            .addOnSuccess { block() }
            .addOnFailure { onError(it) }
    }

    override suspend fun stopActivityRecognitionUpdates(
        block: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        activityRecognitionClient!!.removeActivityUpdates(pendingIntent)
            .addOnSuccess { block() }
            .addOnFailure { onError(it) }
    }

    /**
     * BaseTaskChannel Override Properties and Functions
     * */

    override suspend fun provideRequestTask(): Task<Void> =
        activityRecognitionClient!!.requestActivityUpdates(
            detectionInterval.timeUnit.toMillis(detectionInterval.duration),
            pendingIntent
        )


    override suspend fun provideRemovalTask(): Task<Void> =
        activityRecognitionClient!!.removeActivityUpdates(pendingIntent)
}
