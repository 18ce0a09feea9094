/*
 * Wraps another ProvidersContract and passes each call through to it, except
 * provideMostRecentLatLngPair, which returns the pair given at construction. Callers still get the
 * wrapped contract's GAID, geocoding and SDK version, but a pinned location.
 */
package io.vallelin.locs.initialize.debug

import io.vallelin.consent.network.contracts.ProvidersContract
import io.vallelin.utils.core.geocoding.GeocoderAddress

internal class DebugProvidersContract(
    private val latitudeLongitude: Pair<Double, Double>,
    private val currentProvidersContract: ProvidersContract): ProvidersContract {

    override fun currentGaidOrNull(): String? {
        return currentProvidersContract.currentGaidOrNull()
    }

    override fun fromLocation(latitude: Double, longitude: Double): GeocoderAddress? {
        return currentProvidersContract.fromLocation(latitude, longitude)
    }

    override fun isGeocoderPresent(): Boolean {
        return currentProvidersContract.isGeocoderPresent()
    }

    /**
     * Never asks the wrapped contract, so the reported location stays the same for the wrapper's
     * whole life.
     */
    override fun provideMostRecentLatLngPair(): Pair<Double, Double> {
        return latitudeLongitude
    }

    override fun provideSdkVersion(): String {
        return currentProvidersContract.provideSdkVersion()
    }

}
