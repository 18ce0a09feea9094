/*
 * Implements OpinionScoreDataSource over an ORMLite RuntimeExceptionDao. It offers lookups by host
 * test id or by newest row, plus an insert-or-update write. Both queries return null instead of
 * throwing.
 */
package com.zalrobex.sdk.core.repository.sqlite.score.datasource

import com.zalrobex.weplansdk.OpinionScoreDataSource
import com.zalrobex.weplansdk.OpinionScoreEntity
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.RuntimeExceptionDao

internal abstract class DefaultOpinionScoreDataSource<RAW : OpinionScoreEntity> constructor(
    val typeParameterClass: Class<RAW>,
    private val helper: OrmLiteSqliteOpenHelper
) : OpinionScoreDataSource<RAW> {

    /**
     * The DAO is fetched once per instance. RuntimeExceptionDao rethrows SQL errors as unchecked
     * exceptions, which is why the methods catch Exception.
     */
    val dao: RuntimeExceptionDao<RAW, Int> = helper.getRuntimeExceptionDao(typeParameterClass)

    override fun getByHostId(hostId: String): RAW? {
        return try {
            dao.queryBuilder().where().eq("hostTestId", hostId).queryForFirst()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Newest row means the highest _id, not the latest timestamp.
     */
    open fun getLast(): RAW? {
        return try {
            return dao.queryBuilder()
                .orderBy("_id", false)
                .queryForFirst()
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Any exception from createOrUpdate is caught and discarded, and the method returns normally
     * either way.
     */
    override fun update(score: RAW) {
        try {
            dao.createOrUpdate(score)
        } catch (e: Exception) {
        }
    }

    companion object

}
