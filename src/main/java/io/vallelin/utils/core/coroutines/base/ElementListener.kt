package io.vallelin.utils.core.coroutines.base

/**
 * Called once per received element, in channel order; its exceptions are logged, not rethrown.
 */
interface ElementListener<ELEMENT> {

    /**
     * Notifies listener when [ELEMENT] is pushed to channel.
     * */
    suspend fun onElementReceived(element: ELEMENT)

}
