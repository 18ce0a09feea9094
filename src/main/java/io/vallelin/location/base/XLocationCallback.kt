/*
 * Receives availability changes as well as location results, both as suspend calls.
 */
package io.vallelin.location.base

interface XLocationCallback : XLocationResultCallback {
    suspend fun onLocationAvailability(availability: XLocationAvailability)
    override suspend fun onLocationResult(result: XLocationResult)
}
