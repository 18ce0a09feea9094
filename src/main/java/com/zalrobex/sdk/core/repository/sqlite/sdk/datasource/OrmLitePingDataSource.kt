/*
 * Overrides getLast to return the ping row with the latest timestamp. It returns null when the
 * table is empty or the query throws an SQLException.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import java.sql.SQLException

internal class OrmLitePingDataSource(context: Context) : SyncableEventDataSource.Ping(context) {

    override fun getLast(): PingEntity? {
        return try {
            dao.queryBuilder().limit(1)
                .orderBy("timestamp", false)
                .query()
                .firstOrNull()
        } catch (e: SQLException) {
            null
        }
    }


}
