/*
 * Drives the SDK's top-level actions by writing into the injected storages. initialization reads
 * the app key and the advertising id from the contextual environment and records them in the
 * settings and gaid storages. The collection switch and the consent answer are written straight
 * into their own storages. This object keeps no fields of its own, so all shared state lives in
 * those storages. Callers reach the one instance through standardIfInitialized, which returns null
 * until Global reports both environments set.
 */
package com.elnezo.cuebiqsdk

import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus

/**
 * The SDK's core, once both contexts are set (ElnezoSDK.initialize). It keeps the SDK's state in
 * the storages of ContextualInjected; the server sync and the collection itself are not part of
 * this tree.
 */
internal class SDKCore private constructor() {

    /**
     * Reads the app key of the manifest; without one the SDK stays idle. With one, the key and the
     * advertising id are stored.
     */
    fun initialization() {
        // Both null and "" count as missing, so an empty manifest value leaves every storage
        // untouched.
        val appKey = currentContextual.appKey()
        if (appKey.isNullOrEmpty()) {
            Current.publisherLogger().error("Missing app key: the SDK stays idle")
            return
        }
        val settingsStorage = currentInjected.settingsStorage()
        // The stored settings are copied with only appKey replaced, so the version code and the
        // server-pulled SDK settings survive the write.
        val settings = settingsStorage.currentValue
        settingsStorage.write(settings.copy(appSettings = settings.appSettings.copy(appKey = appKey)))
        // A null id from the device is stored as GAID.Unavailable, so the gaid storage always
        // holds a value once a key exists.
        currentInjected.gaidStorage().write(currentContextual.gaid() ?: GAID.unavailable())
    }

    /** The publisher's switch for collection. */
    fun enableDataCollection(enable: Boolean) {
        // Each call overwrites the previous switch; no history of earlier values is kept.
        currentInjected.collectionStatusStorage().write(CollectionStatus(enable))
    }

    /** Stores the user's answer, the flow that asked and the text shown. */
    fun userUpdateConsent(granted: Boolean, consentFlow: ElnezoSDK.RegulationConsentFlow, consentText: String) {
        // Any earlier answer, or NeverAnswered, is replaced by this Answered status.
        currentInjected.regulationConsentStorage().write(
            RegulationConsent(RegulationStatus.Answered(granted, consentFlow.name, consentText))
        )
    }

    companion object {
        /**
         * The lazy delegate builds the instance once, on first access; its default mode is
         * synchronized, so concurrent first calls still share one instance.
         */
        private val standard: SDKCore by lazy { SDKCore() }

        /** Null until both the contextual and the injected environment are set. */
        val standardIfInitialized: SDKCore?
            get() = if (Global.isInitialized) standard else null
    }
}
