/*
 * Keeps aggregated cell data rows, one per subscription, aggregation time, granularity and cell
 * key. A caller first tries getCellData, builds a new entity with createCellData when nothing
 * matches, and persists it with update. createCellData alone writes nothing. getData and
 * deleteData serve syncing by aggregation time.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellDataDataSource
import com.zalrobex.weplansdk.CellSnapshot
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class SqlCellDataDataSource(context: Context) :
        SdkDataOrmLiteBasicDataSource<CellDataEntity>(context, CellDataEntity::class.java), CellDataDataSource {

    override fun update(cellData: CellDataEntity) {
        saveRaw(cellData)
    }

    override fun getCellData(timestamp: Long,
                             granularity: Int,
                             cellSnapshot: CellSnapshot,
                             sdkSubscription: SdkSubscription): CellDataEntity? {
        // The query also requires sdk_version to equal the fixed value below, so rows stored with
        // any other sdk_version are never returned. An SQLException gives null.
        return try {
            dao.queryBuilder()
                    .where()
                    .eq("subscription_id", sdkSubscription.subscriptionId)
                    .and().eq("sdk_version", 413)
                    .and().eq("aggregation_timestamp", timestamp)
                    .and().eq("granularity", granularity)
                    .and().eq("key", cellSnapshot.key)
                    .queryForFirst()
         } catch(e: SQLException) {
            null
        }
    }

    override fun createCellData(cellSnapshot: CellSnapshot,
                                dateTime: WeplanDate,
                                granularity: Int,
                                sdkSubscription: SdkSubscription): CellDataEntity {
        // Aggregation fields go in first, then subscription-wide fields, then snapshot-specific
        // ones.
        val cellData = CellDataEntity()

        cellData.setAggregationInfo(dateTime, granularity)

        cellData.setCommonInfo(sdkSubscription.subscriptionId, cellSnapshot)

        cellData.setCustomData(cellSnapshot)

        return cellData
    }

    override fun deleteData(data: List<CellDataEntity>): Int {
        return deleteBatch(data.map { it.id })
    }

    /**
     * The window is on aggregation_timestamp, inclusive, with the oldest _id first and at most
     * limit rows. result is the empty list returned on SQLException.
     */
    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<CellDataEntity> {
        val result = emptyList<CellDataEntity>()

        return try {
            dao.queryBuilder().limit(limit)
                .orderBy("_id", true)
                .where()
                .between("aggregation_timestamp", startMillis, endMillis)
                .query()
         } catch(e: SQLException) {
            result
        }
    }

    /**
     * Delegates to CellDataDataSource's default getLast and casts the result to CellDataEntity.
     */
    override fun getLast(): CellDataEntity? {
        return super<CellDataDataSource>.getLast() as CellDataEntity?
    }

}
