/*
 * Saves each snapshot as a new row. save builds a fresh entity from createModelInstance, fills the
 * subscription-wide fields, then the snapshot-specific fields, and hands it to saveRaw.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.weplansdk.SdkSubscription
import com.zalrobex.weplansdk.SnapshotSaver
import com.zalrobex.weplansdk.SyncableSnapshot

/**
 * This class lets you save one object to the database for each [save] call
 *
 */
internal abstract class SyncableEventSdkDataOrmLiteDataSource<RAW : SyncableEntity<SNAPSHOT>, SNAPSHOT : SyncableSnapshot>
/**
 * The factory is invoked once here only to get the entity's runtime class for the parent
 * constructor. That instance is never stored.
 */
constructor(context: Context, private val createModelInstance: () -> RAW) :
    SyncableSdkDataOrmLiteDataSource<RAW, SNAPSHOT>(context,
        createModelInstance().javaClass
    ),
    SnapshotSaver<SNAPSHOT, SdkSubscription> {

    override fun save(snapshot: SNAPSHOT, sdkSubscription: SdkSubscription) {
        val raw = createModelInstance()
        raw.setCommonInfo(sdkSubscription.subscriptionId, snapshot)
        raw.setCustomData(snapshot)

        saveRaw(raw)
    }

}
