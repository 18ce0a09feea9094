/*
 * Bundles the SDK's cache storages, each behind a supplier function, and installs one process-wide
 * instance. createStandard builds each storage once from the app's files directory and wraps it in
 * a lambda that returns that same object, so repeated calls to a supplier share one storage.
 * setStandard places the result in arCurrentInjected only while that reference is still empty, so
 * the first call wins and later calls leave it unchanged.
 */
package com.elnezo.cuebiqsdk

import android.content.Context

import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.CacheStorage

/**
 * Each field is a supplier rather than a storage, so a caller asks for the storage at the moment
 * it needs it.
 */
data class ContextualInjected(
    val coverageStorage: () -> CacheStorage<Coverage>,
    val collectionStatusStorage: () -> CacheStorage<CollectionStatus>,
    val gaidStorage: () -> CacheStorage<GAID>,
    val regulationConsentStorage: () -> CacheStorage<RegulationConsent>,
    val infoListStorage: () -> CacheStorage<InfoList>,
    val settingsStorage: () -> CacheStorage<Settings>,
    val serverSyncStatusStorage: () -> CacheStorage<ServerSynchronizationStatus>,
    val flushStateStorage: () -> CacheStorage<FlushState>,
    val collectionReceiverStatusStorage: () -> CacheStorage<CollectionReceiverStatus>
) {
    companion object {
        /**
         * Every storage is created eagerly here and captured by a lambda, so each supplier always
         * hands back one shared instance.
         */
        private fun createStandard(context: Context): ContextualInjected {
            val dir = context.filesDir
            val coverage = CacheStorage.coverage(dir)
            val collectionStatus = CacheStorage.collectionStatus(dir)
            val gaid = CacheStorage.gaid(dir)
            val regulationConsent = CacheStorage.regulationConsent(dir)
            // The storage built by buffer is the one exposed as infoListStorage.
            val buffer = CacheStorage.buffer(dir)
            val settings = CacheStorage.settings(dir)
            val serverSynchronization = CacheStorage.serverSynchronization(dir)
            val flushState = CacheStorage.flushState(dir)
            val collectionReceiverStatus = CacheStorage.collectionReceiverStatus(dir)
            return ContextualInjected(
                coverageStorage = { coverage },
                collectionStatusStorage = { collectionStatus },
                gaidStorage = { gaid },
                regulationConsentStorage = { regulationConsent },
                infoListStorage = { buffer },
                settingsStorage = { settings },
                serverSyncStatusStorage = { serverSynchronization },
                flushStateStorage = { flushState },
                collectionReceiverStatusStorage = { collectionReceiverStatus }
            )
        }

        fun setStandard(context: Context) {
            // The argument is evaluated before compareAndSet, so all storages are built on every
            // call even when an instance is already installed and the new one is discarded.
            arCurrentInjected.compareAndSet(null, createStandard(context))
        }
    }
}
