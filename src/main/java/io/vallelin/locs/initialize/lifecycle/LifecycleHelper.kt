/*
 * Observes the process lifecycle. On create, start and stop it inserts an event row into the app
 * database and then notifies every registered LifecycleListener. Observation is registered in the
 * object's initializer, so the first access to LifecycleHelper (calling init() is enough) starts
 * it. Each callback's work runs in an IO coroutine, after the callback has returned.
 */
package io.vallelin.locs.initialize.lifecycle

import android.content.ContentProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.persistence.db.entity.EventEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object LifecycleHelper : LifecycleObserver {

    /**
     * Set inside the launched coroutines, so it changes only once that coroutine runs, a little
     * after the ON_START or ON_STOP callback.
     */
    @Volatile var inForeground: Boolean = false
    /**
     * Each listener is its own key, so adding one instance twice keeps a single entry, and removal
     * goes by equals.
     */
    val map: MutableMap<LifecycleListener, LifecycleListener> by lazy { hashMapOf<LifecycleListener, LifecycleListener>() }
    private val ioScope = CoroutineScope(Dispatchers.IO)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreated() {

        enteredMemory()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {

        setInForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {

        setInBackground()
    }

    @Synchronized
    fun inForeground(): Boolean {

        return inForeground
    }

    fun addListener(listener: LifecycleListener) {
        synchronized(this) {
            runBlocking {
                map[listener] = listener
            }
        }
    }

    fun removeListener(listener: LifecycleListener) {
        synchronized(this) {
            runBlocking {
                map.remove(listener)
            }
        }
    }

    @Synchronized private fun enteredMemory() {
        ioScope.launch {
            EntityFinder.appDatabase.eventDao().insert(
                EventEntity(type = "entered_memory")
            )
            // Copies the values while holding the lock, then calls the listeners outside it, so a
            // listener can add or remove listeners during notification.
            synchronized(this@LifecycleHelper) { map.values.toList() }.forEach { it.onCreated() }
        }
    }

    @Synchronized private fun setInForeground() {
        ioScope.launch {
            inForeground = true
            EntityFinder.appDatabase.eventDao().insert(
                EventEntity(type = "entered_foreground")
            )
            synchronized(this@LifecycleHelper) { map.values.toList() }.forEach { it.onEnteredForeground() }

        }
    }

    @Synchronized private fun setInBackground() {
        ioScope.launch {
            inForeground = false
            EntityFinder.appDatabase.eventDao().insert(
                EventEntity(type = "entered_background")
            )
            synchronized(this@LifecycleHelper) { map.values.toList() }.forEach { it.onEnteredBackground() }
        }
    }

    fun init(contentProvider: ContentProvider) {
        // no-op
    }

    fun init() {
        // no-op
    }

}
