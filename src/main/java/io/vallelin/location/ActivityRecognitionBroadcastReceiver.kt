/*
 * Receives activity-recognition broadcasts and forwards each decoded ActivityRecognitionResult
 * into the channel that created this receiver. The channel is held only through a weak reference,
 * so a receiver that outlives its channel drops broadcasts. For each broadcast that has a context,
 * an intent, a live channel and a result, a coroutine is launched on the channel's parentContext.
 * That coroutine decodes the result and hands it to sendElementSafely.
 */
package io.vallelin.location

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityRecognitionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ActivityRecognitionBroadcastReceiver(
    channel: BaseActivityRecognitionChannel
) : BroadcastReceiver() {

    /**
     * Weak, so a registered receiver does not by itself keep the channel and its coroutine context
     * reachable; get() returns null once the channel has been collected.
     */
    private val channelRef = WeakReference(channel)

    @SuppressLint("RestrictedApi")
    @Suppress("LongMethod")
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        when {
            context != null && intent != null -> {

                val channel: BaseActivityRecognitionChannel? = channelRef.get()

                when {
                    channel != null && ActivityRecognitionResult.hasResult(intent) -> {

                        // Decoding and sending run in a fresh scope built from the channel's
                        // context, so onReceive returns before the element is delivered.
                        CoroutineScope(channel.parentContext).launch {

                            // The single result extra comes first; the newest entry of the result list is the fallback.
                            val arr: ActivityRecognitionResult? =
                                (if (ActivityRecognitionResult.hasResult(intent))
                                    when (
                                            val r =
                                                intent.extras!!.get("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT")
                                        ) {
                                            is ByteArray ->
                                                SafeParcelableSerializer.deserializeFromBytes(
                                                    r,
                                                    ActivityRecognitionResult.CREATOR
                                                )

                                            is ActivityRecognitionResult -> r

                                            else -> null
                                        }
                                else null) ?: run {
                                    ActivityRecognitionResult.A(intent)
                                        ?.let {
                                            if (it.isNotEmpty())
                                                it[it.size - 1]
                                            else null
                                        }
                                }

                            // Nothing is sent when neither source yields a result, for example
                            // when the extra holds some other type and the list is null or empty.
                            arr?.let { channel.sendElementSafely(it) }

                        }
                    }
                }
            }
        }

    }
}
