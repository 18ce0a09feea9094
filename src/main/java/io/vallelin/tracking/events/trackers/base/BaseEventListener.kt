/*
 * Saves each element that arrives through the base channel listener after it passes through
 * interceptEvent.
 */
package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal abstract class BaseEventListener<ENTITY>(

    override val trackingDatabase: TrackingDatabase

) : BaseChannelElementListener<ENTITY>(), EventTrackerContract<ENTITY> {

    /**
     * Because of coroutineScope, this call returns only after the launched intercept-then-save
     * step has finished or failed.
     */
    override suspend fun onElementReceived(element: ENTITY) {
        coroutineScope {
            launch {
                val eventElement = interceptEvent(element = element)
                saveEvent(eventElement)
            }
        }
    }

}
