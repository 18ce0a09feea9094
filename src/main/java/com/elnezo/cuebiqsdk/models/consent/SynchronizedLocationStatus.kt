/*
 * Holds the location permission and service pair, or Unknown when none was recorded.
 */
package com.elnezo.cuebiqsdk.models.consent

sealed class SynchronizedLocationStatus {
    data object Unknown : SynchronizedLocationStatus()
    data class Known(
        val permission: LocationPermissionStatus,
        val service: LocationServiceStatus
    ) : SynchronizedLocationStatus()
}
