package com.elnezo.cuebiqsdk.usecase.init.syncwithserver

import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentServerUpdate

/**
 * Checks if the server needs to be updated with any differences between the local
 * state and the api. If it does it updates it automatically.
 */
internal data class UpdateServerInit(
    private val regulationConsentUpdate: RegulationConsentServerUpdate,
    private val locationStatusUpdate: LocationStatusServerUpdate,
    private val gaidServerUpdate: GAIDServerUpdate
) {

    /**
     * Call this to update the server
     */
    fun updateIfNeeded() {
        // Consent is synced first. No callback is passed, so the consent result is dropped. The
        // later updates are not made to wait on it or depend on it.
        regulationConsentUpdate.updateServerIfNeeded()
        gaidServerUpdate.updateServerIfNeeded()
        // Each update checks on its own whether it needs to send anything, so calling this with
        // nothing pending is harmless.
        locationStatusUpdate.updateServerIfNeeded()
    }

    /**
     * Companion object
     */
    companion object {
        /**
         * Standard factory
         */
        val standard: UpdateServerInit by lazy { createStandard() }

        /**
         * Creates the standard instance from the standard server updates
         */
        private fun createStandard(): UpdateServerInit = UpdateServerInit(
            regulationConsentUpdate = RegulationConsentServerUpdate.standard,
            locationStatusUpdate = LocationStatusServerUpdate.standard,
            gaidServerUpdate = GAIDServerUpdate.standard
        )
    }
}
