/*
 * Describes a component that holds a provider, its callback and one request, and starts or stops
 * updates through suspend calls.
 */
package io.vallelin.location

import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest

interface LocationUpdaterContract {
    val xLocationProvider: XLocationProvider<Void>
    val xLocationCallback: XLocationCallback
    val locationRequest: XLocationRequest
    suspend fun startLocationUpdates()
    suspend fun stopLocationUpdates()
}
