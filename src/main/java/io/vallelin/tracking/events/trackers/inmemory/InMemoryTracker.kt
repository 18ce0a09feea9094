/*
 * Repeatedly saves one in-memory event on an IO coroutine scope, each time stamped with the time
 * elapsed since tracking began. startTracking records the start time, builds one entity and saves
 * it at once, then launches another save after each delayIntervalMillis wait. Every save runs
 * through saveEvent, which logs the database outcome and then notifies listeners. stopTracking
 * cancels the whole scope, which ends the loop.
 */
package io.vallelin.tracking.events.trackers.inmemory

import android.os.SystemClock
import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.contracts.ListenerManager
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Interval-based tracker that repeatedly persists an in-memory event.
 *
 * @param trackingDatabase [TrackingDatabase] to interact with
 * @param intervalMillis [Long] value passed to the base interval tracker
 * @property dbEntityListener [DbEntityListener] to listen for
 * [entity][SimpleEventEntity] updates
 */
internal class InMemoryTracker(
    trackingDatabase: TrackingDatabase,
    intervalMillis: Long,
    override val dbEntityListener: DbEntityListener?
) : BaseEventEntityIntervalTracker(intervalMillis, trackingDatabase) {

    override val trackerType: TrackerType
        get() = TrackerType.IN_MEMORY_TRACKER

    /**
     * Created once per instance, so after stopTracking cancels it, later launches on it never run
     * their bodies.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    var startTimeMillis = 0L
    /**
     * Uses the monotonic elapsedRealtime clock: a start at 5000 read at 65000 gives 60000 ms.
     */
    val elapsedTime: Long
        get() = SystemClock.elapsedRealtime() - startTimeMillis

    suspend fun persist(entity: SimpleEventEntity, onResult: (Result<Unit>) -> Unit) {
        // The same entity object is reused on every tick, so this overwrites the previous
        // duration.
        entity.durationMillis = elapsedTime
        val result = runCatching { saveEvent(entity) }
        onResult.invoke(result)
    }

    override suspend fun provideEntityOrNull(): SimpleEventEntity {
        return SimpleEventEntity(
            eventName = EventName.IN_MEMORY.name, source = provideSourceOfEvent()
        )
    }

    override suspend fun startTracking(onResult: (Result<Unit>) -> Unit) {
        ioScope.launch {
            startTimeMillis = SystemClock.elapsedRealtime()
            val entity = provideEntityOrNull()

            persist(entity, onResult)

            // Each tick launches a separate child coroutine, so a slow save does not push back the
            // next tick.
            while (isActive) {
                delay(delayIntervalMillis)
                ioScope.launch {
                    persist(entity, onResult)
                }
            }
        }
    }

    override suspend fun stopTracking(onResult: (Result<Unit>) -> Unit) {
        val result = runCatching { ioScope.cancel() }
        onResult.invoke(result)
    }

    override suspend fun saveEvent(entity: SimpleEventEntity) {
        runCatching { super.saveEvent(entity) }.fold(
            onSuccess = { xLog.d("Success") },
            onFailure = { xLog.e(it) }
        )
        // Listener errors are swallowed so the ListenerManager notification below still happens.
        runCatching { dbEntityListener?.onDbEntity(entity) }
        ListenerManager.notifyAllEventName(EventName.valueOf(entity.eventName))
    }
}
