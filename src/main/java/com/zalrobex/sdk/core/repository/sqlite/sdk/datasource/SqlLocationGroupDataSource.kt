/*
 * Persists location group snapshots and reads them back by start time. save wraps each snapshot in
 * a new entity. getData and getLast filter or sort on timestamp_start, and rows are deleted by id
 * through deleteBatch.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.weplansdk.LocationGroupDataSource
import com.zalrobex.weplansdk.LocationGroupSnapshot
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class SqlLocationGroupDataSource(context: Context) :
        SdkDataOrmLiteBasicDataSource<LocationGroupEntity>(context, LocationGroupEntity::class.java),
    LocationGroupDataSource {

    override fun save(locationGroup: LocationGroupSnapshot, sdkSubscription: SdkSubscription) {
        saveRaw(LocationGroupEntity().invoke(sdkSubscription.subscriptionId, locationGroup))
    }

    /**
     * Returns at most limit rows whose timestamp_start is in the inclusive range, oldest _id
     * first. An SQLException returns the empty result instead.
     */
    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<LocationGroupEntity> {
        val result = emptyList<LocationGroupEntity>()

        return try {
            dao.queryBuilder().limit(limit)
                    .orderBy("_id", true)
                    .where()
                    .between("timestamp_start", startMillis, endMillis)
                    .query()
        } catch(e: SQLException) {
            result
        }
    }

    override fun deleteById(idList: List<Int>): Int {
        return deleteBatch(idList)
    }

    /**
     * The try yields a list of at most one row, or the empty list on SQLException. firstOrNull
     * then turns either empty case into null.
     */
    override fun getLast(): LocationGroupEntity? {
        val result = emptyList<LocationGroupEntity>()

        return try {
            dao.queryBuilder().limit(1)
                    .orderBy("timestamp_start", false)
                    .query()
        } catch(e: SQLException) {
            result
        }.firstOrNull()
    }

    override fun deleteData(data: List<LocationGroupEntity>): Int =
        deleteBatch(data.map { it.id })
}
