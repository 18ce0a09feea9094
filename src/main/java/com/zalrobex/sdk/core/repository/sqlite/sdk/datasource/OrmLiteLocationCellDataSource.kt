/*
 * Finds the newest location-cell row for one subscription, cell id and geohash inside a time
 * window.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class OrmLiteLocationCellDataSource(context: Context) :
    SyncableEventDataSource.LocationCell(context) {

    /**
     * Filters on inclusive timestamp bounds plus the three key columns, sorts by timestamp
     * descending and keeps one row. No match, or an SQLException, gives null.
     */
    override fun getLatest(
        sdkSubscription: SdkSubscription,
        startMillis: Long,
        endMillis: Long,
        cellId: Long,
        geohash: String
    ): LocationCellEntity? {
        return try {
            dao
                .queryBuilder().limit(1)
                .orderBy("timestamp", false)
                .where()
                .between("timestamp", startMillis, endMillis)
                .and()
                .eq("subscription_id", sdkSubscription.subscriptionId)
                .and()
                .eq("cell_id", cellId)
                .and()
                .eq("geohash", geohash)
                .query().firstOrNull()
        } catch (e: SQLException) {
            null
        }
    }
}
