/*
 * Holds one latitude and longitude and converts them into the two forms other code uses: a Pair
 * with latitude first, or a GeocoderAddress.
 */
package io.vallelin.locs.initialize.debug

import io.vallelin.utils.core.geocoding.GeocoderAddress

class DebugCoordinates(val latitude: Double, val longitude: Double) {

    internal fun toCoordinatePair(): Pair<Double, Double> {
        return Pair(latitude, longitude)
    }

    internal fun toGeocoderAddress(): GeocoderAddress {
        return GeocoderAddress(latitude = latitude, longitude = longitude)
    }
}
