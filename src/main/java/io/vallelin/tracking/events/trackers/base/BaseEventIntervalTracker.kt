/*
 * Saves events on a fixed interval until told to stop. startTracking runs two child coroutines in
 * one scope and suspends until both end: one polls provideEntityOrNull, saves any entity and
 * reports the outcome, and the other waits on the shared channel. stopTracking sends a
 * CancellationElement into that channel, which cancels the save loop and the listener, so
 * startTracking then returns. stopTracking therefore has an effect only while a startTracking call
 * is listening on the same channel.
 */
package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.CancellationElement
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

internal abstract class BaseEventIntervalTracker<ENTITY>(

    override val delayIntervalMillis: Long,
    override val trackingDatabase: TrackingDatabase,

    internal val channel: Channel<CancellationElement> = Channel(Channel.BUFFERED)
    ) : EventIntervalTrackingContract<ENTITY>, EventTrackerContract<ENTITY> {

    override suspend fun startTracking(onResult: (Result<Unit>) -> Unit) {
        coroutineScope {

            val saveJob = launch {
                while (isActive) {
                    // A null entity skips saving for this round, and a failing saveEvent is caught
                    // and reported through onResult instead of ending the loop.
                    provideEntityOrNull()?.let { onResult(runCatching { saveEvent(it) }) }
                    delay(delayIntervalMillis)
                }
            }

            launch {
                for (element in channel) {
                    // Cancels the save loop and the scope of this listening coroutine.
                    saveJob.cancel()
                    cancel()
                }
            }
        }
    }

    override suspend fun stopTracking(onResult: (Result<Unit>) -> Unit) {
        val result = runCatching {
            // On this buffered channel, send suspends only when the buffer is full, and a failure
            // to send is caught and reported rather than thrown.
            channel.send(CancellationElement)
        }

        result.onSuccess { xLog.d("${provideSourceOfEvent()} Successfully sent CancellationElement") }
        result.onFailure { xLog.d("${provideSourceOfEvent()} Failed to send CancellationElement") }

        return onResult(result)
    }
}
