/*
 * Updates the flush state from what the info buffer holds each time a scheduled flush runs. An
 * empty buffer ends the flush. A non-empty buffer starts a pending flush timed now, unless one is
 * already pending. The storages are given as functions and called on every run, so the use case
 * always reads the injected storages that exist at that moment.
 */
package com.elnezo.cuebiqsdk.usecase.flush

import com.elnezo.cuebiqsdk.Current
import com.elnezo.cuebiqsdk.currentInjected
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.storage.Storage

/**
 * The scheduled flush of the info buffer. The upload client of the buffered infos is not part of
 * this tree (and the SDK's server address is blanked), so a flush with infos waiting leaves them
 * buffered and the state pending; an empty buffer ends the flush.
 */
internal class FlushUseCase(
    private val infoListStorage: () -> Storage<InfoList>,
    private val flushStateStorage: () -> Storage<FlushState>
) {

    /**
     * Reads the buffer once and decides from that snapshot; buffer contents are never changed
     * here.
     */
    fun executeScheduledFlush() {
        val infos = infoListStorage().currentValue
        val flushState = flushStateStorage()
        // An empty buffer always writes Ended, even when the state already holds Ended or
        // Retrying.
        if (infos.list.isEmpty()) {
            flushState.write(FlushState.ended())
        } else if (flushState.currentValue !is FlushState.Pending) {
            // Reached only for a non-empty buffer in Ended or Retrying; an existing Pending keeps
            // its original time, so repeated runs do not move it forward.
            flushState.write(FlushState.Pending(Current.date()))
        }
    }

    companion object {
        /**
         * Built once on first access; the lambdas reach currentInjected only when a flush runs,
         * not when the instance is built.
         */
        val standard: FlushUseCase by lazy {
            FlushUseCase(
                { currentInjected.infoListStorage() },
                { currentInjected.flushStateStorage() }
            )
        }
    }
}
