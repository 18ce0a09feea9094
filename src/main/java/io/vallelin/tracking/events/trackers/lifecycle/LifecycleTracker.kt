package io.vallelin.tracking.events.trackers.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import io.vallelin.tracking.core.contracts.DbEntityListener
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType
import io.vallelin.tracking.events.trackers.base.BaseEventEntityIntervalTracker
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.logging.xLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tracks [Lifecycle] [Event]s of the application
 *
 * @property [dbEntityListener] invoked whenever data is persisted to the database
 *
 * @param trackingDatabase passed to [BaseEventEntityIntervalTracker] for data persistence.
 */
internal class LifecycleTracker(
  trackingDatabase: TrackingDatabase,
  override val dbEntityListener: DbEntityListener?
) : BaseEventEntityIntervalTracker(0L, trackingDatabase),
  LifecycleObserver {

  /**
   * True when the application is in a visible state. This could mean the
   * app is in resumed state or simply just in the foreground, meaning
   * not backgrounded. False otherwise.
   */
  @Volatile
  var inForeground: Boolean = false

  override val trackerType: TrackerType = TrackerType.LIFECYCLE_TRACKER

  private val ioScope = CoroutineScope(Dispatchers.IO)
  private val mutex = Mutex()

  /**
   * Called when leaving application.
   *
   * This method is called when the [lifecycle] owner is not visible
   * anymore.
   *
   */
  private fun setInBackground() {
    // The flag is set before the write is launched, so inForeground() reflects the transition at
    // once, however slow the database write turns out to be.
    inForeground = false
    // The time is captured on the calling thread, so the saved time is the transition itself, not
    // when the IO coroutine gets to run.
    val now = System.currentTimeMillis()
    ioScope.launch {
      saveEvent(EventName.ENTERED_BACKGROUND, now)
    }
  }

  /**
   * Returns value of [inForeground].
   */
  fun inForeground(): Boolean {
    return inForeground
  }

  @Suppress("unused")
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onEnterBackground() {
    setInBackground()
  }

  @Suppress("unused")
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onEnterForeground() {
    setInForeground()
  }

  /**
   * @property [callback] used to invoke callers with [Result]
   */
  override suspend fun startTracking(callback: (Result<Unit>) -> Unit) {
    runCatching {
      // The mutex keeps an add and a remove from interleaving. Any exception is handed to callback
      // as a failed Result instead of being thrown.
      mutex.withLock {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
      }
    }.also { callback(it) }
  }

  override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {
    runCatching {
      mutex.withLock {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
      }
    }.also { callback(it) }
  }

  private fun setInForeground() {
    inForeground = true
    val now = System.currentTimeMillis()
    ioScope.launch {
      saveEvent(EventName.ENTERED_FOREGROUND, now)
    }
  }

  /**
   * The listener is notified even when persisting fails, and exceptions from the listener are
   * swallowed.
   */
  override suspend fun saveEvent(entity: SimpleEventEntity) {
    runCatching {
      super.saveEvent(entity)
    }.also {
      if (it.isFailure) it.exceptionOrNull()?.let { throwable -> xLog.e(throwable) }
    }.also {
      if (it.isSuccess) xLog.d("Success")
    }
    // Pass the entity to the listener in real-time
    try { dbEntityListener?.onDbEntity(entity) } catch (e: Throwable) { }
  }

  suspend fun saveEvent(name: EventName, createdAt: Long) {
    // Failures while building the entity, including in provideSourceOfEvent, are logged rather
    // than rethrown into the launched coroutine.
    runCatching {
      val simpleEventEntity = SimpleEventEntity(
        time = createdAt,
        type = name.name,
        sourceOfEvent = provideSourceOfEvent()
      )
      // This call resolves to the entity overload above, not back to this one.
      saveEvent(simpleEventEntity)
    }.also {
      if (it.isFailure) it.exceptionOrNull()?.let { throwable -> xLog.w(throwable) }
    }
  }

  /*
    Not utilized by this specific tracker implementation
  */
  override suspend fun provideEntityOrNull(): SimpleEventEntity? = null
}
