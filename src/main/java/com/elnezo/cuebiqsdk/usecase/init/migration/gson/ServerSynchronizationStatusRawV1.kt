/*
 * Stores ServerSynchronizationStatus as its two parts, each in its own raw form. The conversion
 * calls toModel on both parts going in and the two fromModel functions coming out, so the rules of
 * SyncGAIDRawV1 and LocationStatusRawV1 apply here unchanged.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.storage.Conversion

data class ServerSynchronizationStatusRawV1(
    val synchronizedGAID: SyncGAIDRawV1,
    val synchronizedLocationStatus: LocationStatusRawV1
) {
    companion object {
        val conversion = Conversion<ServerSynchronizationStatusRawV1, ServerSynchronizationStatus>(
            { raw -> ServerSynchronizationStatus(raw.synchronizedGAID.toModel(), raw.synchronizedLocationStatus.toModel()) },
            { status ->
                ServerSynchronizationStatusRawV1(
                    SyncGAIDRawV1.fromModel(status.synchronizedGAID),
                    LocationStatusRawV1.fromModel(status.synchronizedLocationStatus)
                )
            }
        )
    }
}
