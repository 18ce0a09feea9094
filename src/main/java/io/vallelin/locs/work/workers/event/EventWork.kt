/*
 * Uploads one batch of unsent event aggregations and marks the accepted ones as sent, blocking the
 * calling thread until the upload is done. doWork looks up the event service and then its
 * networking contract, and returns quietly if either is null. It then hands the contract to
 * sendTrackedAggregationsIfNeeded, which refreshes the aggregation table, loads up to
 * aggregationLimit unsent rows and suspends until the network layer calls back.
 */
package io.vallelin.locs.work.workers.event

import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.work.WorkContract
import io.vallelin.tracking.core.events.db.dao.AggregationDao
import io.vallelin.tracking.events.contracts.EventNetworkingContract
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

internal class EventWork: WorkContract {


    override fun doWork() {

        // If the failure callback runs, its exception escapes runBlocking, so doWork throws it to
        // its caller.
        runBlocking {

            val eventService
                    = EntityFinder
                .eventServiceOrNull
                    ?: return@runBlocking

            val eventNetworkingContract
                    = eventService.eventNetworkingContract
                    ?: return@runBlocking

            sendTrackedAggregationsIfNeeded(eventNetworkingContract)
        }
    }


    suspend fun sendTrackedAggregationsIfNeeded(contract: EventNetworkingContract) {

        // This runs before the load so that the query sees the refreshed table.
        contract.updateTrackedAggregationsInTable()

        val dao             = contract.trackingDatabase.aggregationDao()
        val chunkSize       = contract.eventServiceSettings.aggregationLimit
        val entities        = dao.loadUnsentEntities(chunkSize)

        // When there are no unsent rows, no network call is made.
        if (entities.isEmpty()) {
            return

        } else {

            // Suspends until the network call reports success or failure
            suspendCancellableCoroutine<Unit> { cont ->

                contract
                    .sendAggregationsOverNetwork(

                        aggregations = entities,

                        aggregationsSentAndReceivedCb =
                        { aggregationIdsToMarkAsSent ->

                            val theDao: AggregationDao =
                                    contract.trackingDatabase.aggregationDao()

                            theDao.updateAsSent(
                                    *aggregationIdsToMarkAsSent
                                            .toLongArray())

                            cont.resume(Unit)
                        },

                        noAggregationsSentCb =
                        { ex -> cont.resumeWithException(ex) }
                    )
            }

        } //END IF
    }
}
