/*
 * Internal holder for one availability flag, compared by value.
 */
package io.vallelin.location.base

internal data class XLocationAvailabilityImpl(
    override val isLocationAvailable: Boolean
) : XLocationAvailability
