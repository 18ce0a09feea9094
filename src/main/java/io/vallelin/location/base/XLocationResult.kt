/*
 * Location batch with a separate most recent entry.
 */
package io.vallelin.location.base

import android.location.Location

interface XLocationResult {

    val lastLocation: Location?
    val locations: List<Location>

    /**
     * Appends lastLocation, drops nulls, and sorts by time ascending. It does not deduplicate, so
     * a location present in both appears twice.
     */
    fun allLocations(): List<Location> {
        return locations.plus(lastLocation)
                .filterNotNull()
                .sortedBy { it.time }
    }
}
