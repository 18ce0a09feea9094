/*
 * Mirrors SynchronizedLocationStatus as a sealed type that keeps its enum values as their constant
 * names. fromModel writes each enum's name, and toModel reads it back with valueOf, so the two
 * round-trip exactly.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.models.consent.SynchronizedLocationStatus
import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

sealed class LocationStatusRawV1 : JsonSerializable {
    data class Known(val permission: String, val service: String) : LocationStatusRawV1() {
        override val subtype: String get() = "known"
    }

    class Unknown : LocationStatusRawV1() {
        override val subtype: String get() = "unknown"
    }

    /**
     * valueOf throws IllegalArgumentException when a stored name matches no constant, for example
     * after a constant is renamed. Unknown carries no data, so it maps to the model's single
     * Unknown value.
     */
    fun toModel(): SynchronizedLocationStatus = when (this) {
        is Known -> SynchronizedLocationStatus.Known(
            LocationPermissionStatus.valueOf(permission),
            LocationServiceStatus.valueOf(service)
        )
        is Unknown -> SynchronizedLocationStatus.Unknown
    }

    companion object {
        fun fromModel(status: SynchronizedLocationStatus): LocationStatusRawV1 = when (status) {
            is SynchronizedLocationStatus.Known -> Known(status.permission.name, status.service.name)
            SynchronizedLocationStatus.Unknown -> Unknown()
        }
    }
}
