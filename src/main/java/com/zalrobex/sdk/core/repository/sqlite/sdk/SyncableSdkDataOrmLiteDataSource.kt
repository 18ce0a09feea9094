/*
 * Adds the time-window read, newest-row lookup and batch delete that syncable data sources share.
 * These are keyed on the entity's timestamp and row id columns.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.weplansdk.SyncableDataSource
import com.zalrobex.weplansdk.SyncableSnapshot
import java.sql.SQLException

internal abstract class SyncableSdkDataOrmLiteDataSource<RAW : SyncableEntity<SNAPSHOT>, SNAPSHOT : SyncableSnapshot>
constructor(context: Context, classType: Class<RAW>) :
    SdkDataOrmLiteBasicDataSource<RAW>(context, classType),
    SyncableDataSource<RAW>
{

    /**
     * Returns at most limit rows whose timestamp lies in the inclusive range, oldest _id first. An
     * SQLException gives an empty list.
     */
    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<RAW> {
        return try {
            dao.queryBuilder().limit(limit)
                .orderBy("_id", true)
                .where()
                .between("timestamp", startMillis, endMillis)
                .query()
        } catch (e: SQLException) {
            emptyList()
        }
    }

    /**
     * Sorts by timestamp descending and keeps one row. An empty table or an SQLException gives
     * null.
     */
    override fun getLast(): RAW? {
        return try {
            dao.queryBuilder().limit(1)
                .orderBy("timestamp", false)
                .query()
                .firstOrNull()
        } catch (e: SQLException) {
            null
        }
    }

    /**
     * Maps each entity to its rowId and returns deleteBatch's result.
     */
    override fun deleteData(data: List<RAW>): Int =
        deleteBatch(data.map { it.rowId })
}
