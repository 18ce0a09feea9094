/*
 * Callback for location results, made suspend so implementations can suspend.
 */
package io.vallelin.location.base

interface XLocationResultCallback {
    suspend fun onLocationResult(result: XLocationResult)
}
