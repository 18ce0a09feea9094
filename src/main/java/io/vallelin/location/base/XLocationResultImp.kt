/*
 * Internal result holder; lastLocation defaults to the list's final entry, or null when the list
 * is empty.
 */
package io.vallelin.location.base

import android.location.Location

internal data class XLocationResultImp(
    override val locations: List<Location> = emptyList(),
    override val lastLocation: Location? = locations.lastOrNull()
) : XLocationResult
