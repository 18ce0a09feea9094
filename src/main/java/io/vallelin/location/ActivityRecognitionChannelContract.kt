/*
 * Declares what an activity-recognition source exposes: the client, the detection interval, the
 * coroutine context and the PendingIntent. Its suspend start and stop calls report through a
 * success block or an error callback.
 */
package io.vallelin.location

import android.app.PendingIntent
import io.vallelin.utils.core.time.Duration
import com.google.android.gms.location.ActivityRecognitionClient
import kotlin.coroutines.CoroutineContext

interface ActivityRecognitionChannelContract {

    val activityRecognitionClient: ActivityRecognitionClient?
    
    val detectionInterval: Duration

    val parentContext: CoroutineContext
    
    val pendingIntent: PendingIntent
    
    suspend fun startActivityRecognitionUpdates(block: suspend () -> Unit, onError: suspend (Throwable) -> Unit)

    suspend fun stopActivityRecognitionUpdates(block: suspend () -> Unit, onError: suspend (Throwable) -> Unit)


}
