/*
 * Runs each broadcast in a coroutine on GlobalScope. The coroutine first initializes EntityFinder
 * when a context is present, then passes the broadcast to the subclass's doOnReceive.
 */
package io.vallelin.locs.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.vallelin.locs.finder.EntityFinder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseBroadcastReceiver: BroadcastReceiver() {

    fun handleOnReceive(context: Context?, intent: Intent?) {
        context?.also { EntityFinder.initIfNeeded(it) }

        doOnReceive(context, intent)
    }

    abstract fun doOnReceive(context: Context?, intent: Intent?)

    /**
     * Declared final, so subclasses cannot skip the initialization step or the move off the
     * calling thread.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        GlobalScope.launch { handleOnReceive(context, intent) }
    }
}
