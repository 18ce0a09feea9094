/*
 * Keeps process-wide sets of location and event listeners and fans each notification out to them
 * on a coroutine in notifyScope, so notifyAll callers return without waiting for listeners to run.
 * Registration, removal and launching are synchronized on the object, while the copy-on-write sets
 * let a running delivery iterate a snapshot even if listeners change during the loop.
 * currentEventProvider is a replaceable source of current battery, movement and power states, with
 * fixed defaults until setProvider is called.
 */
package io.vallelin.tracking.events.contracts

import android.location.Location
import h.a.l0
import io.vallelin.tracking.core.events.models.types.BatteryEventType
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.core.events.models.types.PowerEventType
import io.vallelin.tracking.core.events.models.types.TransitionType
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ListenerManager: ListenerManagerContract {

    // Fallback answers used until a real provider is set.
    @Volatile override var currentEventProvider = object: CurrentEventProvider {
        override fun queryBatteryEventType(deviceStatusId: Long): BatteryEventType
                = BatteryEventType.DISCHARGING

        override fun queryMovementType(deviceStatusId: Long): MovementType
                = MovementType.UNKNOWN

        override fun queryPowerEventType(deviceStatusId: Long): PowerEventType
                = PowerEventType.UNKNOWN
    }

    /**
     * Copy-on-write sets ignore duplicate registrations, so a listener added twice is called once
     * per notification; each add or remove copies the backing array, which suits rare changes and
     * frequent iteration.
     */
    internal val locationResultListeners = CopyOnWriteArraySet<LocationUpdateListener>()
    internal val eventListeners = CopyOnWriteArraySet<EventListener>()

    internal val notifyScope = CoroutineScope(l0.b_3)

    @Synchronized fun clearListeners() {
        eventListeners.clear()
        locationResultListeners.clear()
    }

    /**
     * Reads the size under the same lock that guards register and unregister calls.
     */
    @get:Synchronized
    val eventListenersListSize get() = eventListeners.size

    @Synchronized
    override fun notifyAllBatteryEventType(batteryEventType: BatteryEventType) {
        // The lock covers only launching the coroutine; listeners run later outside it, so one
        // unregistered right after this call may still receive the event, and ordering across
        // separate notifications depends on the dispatcher behind notifyScope.
        notifyScope.launch {
            eventListeners.forEach { it.onBatteryEventType(batteryEventType) }
        }.start()
    }

    @Synchronized
    override fun notifyAllEventName(eventName: EventName) {
        notifyScope.launch {
            eventListeners.forEach { it.onEventName(eventName) }
        }.start()
    }

    @Synchronized
    override fun notifyAllLocationResult(locations: List<Location>) {
        notifyScope.launch {
            // Every location listener receives the same list instance.
            locationResultListeners.forEach { it.onLocationsReceived(locations) }
        }.start()
    }

    @Synchronized
    override fun notifyAllMovementType(movementType: MovementType,
                                       transitionType: TransitionType) {
        notifyScope.launch {
            eventListeners.forEach {
                it.onMovementEvent(movementType, transitionType)
            }
        }.start()
    }

    @Synchronized
    override fun notifyAllPowerEventType(powerEventType: PowerEventType) {
        notifyScope.launch {
            eventListeners.forEach { it.onPowerEventType(powerEventType) }
        }.start()
    }

    @Synchronized
    override fun registerEventListener(eventListener: EventListener) {
        eventListeners.add(eventListener)
    }

    @Synchronized
    override fun registerListener(locationUpdateListener: LocationUpdateListener) {
        locationResultListeners.add(locationUpdateListener)
    }

    @Synchronized
    override fun setProvider(currentEventProvider: CurrentEventProvider) {
        // @Volatile makes the new provider visible to threads that read currentEventProvider
        // without taking the lock.
        this.currentEventProvider = currentEventProvider
    }

    @Synchronized
    override fun unregisterEventListener(eventListener: EventListener) {
        eventListeners.remove(eventListener)
    }

    @Synchronized
    override fun unregisterListener(locationUpdateListener: LocationUpdateListener) {
        locationResultListeners.remove(locationUpdateListener)
    }

}
