/*
 * Stores per-KPI usage counters keyed by KPI key, connection type and timestamp. Callers build an
 * entity with create, which writes nothing, or look one up with get or getPeriod. They then record
 * traffic through addUsage or updateAnalyticsUsage, both of which write with saveRaw. Old rows are
 * read with getDataBefore and removed with delete.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.KpiUsageEntity
import com.zalrobex.weplansdk.KpiUsageDataSource

internal class OrmLiteKpiUsageDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<KpiUsageEntity>(context, KpiUsageEntity::class.java),
    KpiUsageDataSource {

    override fun create(
        kpiKey: String,
        timestamp: Long,
        connectionType: Int
    ): KpiUsageEntity {
        val raw = KpiUsageEntity()
        raw.initData(kpiKey, timestamp, connectionType)
        return raw
    }

    /**
     * Requires an exact match on all three columns. Note that the parameter order differs from
     * create, which takes timestamp before connectionType. Any exception yields null.
     */
    override fun get(
        kpiKey: String,
        connectionType: Int,
        timestamp: Long
    ): KpiUsageEntity? {
        return try {
            dao.queryBuilder().where()
                .eq("kpi", kpiKey)
                .and()
                .eq("connection", connectionType)
                .and()
                .eq("timestamp", timestamp)
                .queryForFirst()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each analytics figure receives the gap between its total and its analytics counterpart. For
     * example, bytesGen 500 and bytesAnalyticsGen 200 pass 300 as bytesAnalyticsGen, while the
     * plain counters get zero.
     */
    override fun updateAnalyticsUsage(data: KpiUsageEntity) {
        val bytesAnalyticsGen = data.bytesGen - data.bytesAnalyticsGen
        val bytesAnalyticsSync = data.bytesSync - data.bytesAnalyticsSync
        val eventAnalyticsCount = data.eventCount - data.eventAnalyticsCount

        data.addConsumption(
            event = 0,
            bytesGen = 0L,
            bytesSync = 0L,
            bytesAnalyticsGen = bytesAnalyticsGen,
            bytesAnalyticsSync = bytesAnalyticsSync,
            eventAnalytics = eventAnalyticsCount
        )

        saveRaw(data)
    }

    /**
     * Matches every connection type for the key, with inclusive timestamp bounds. Any exception
     * yields an empty list.
     */
    override fun getPeriod(
        kpiKey: String,
        timestampStart: Long,
        timestampEnd: Long
    ): List<KpiUsageEntity> {

        return try {
            dao.queryBuilder().where()
                .eq("kpi", kpiKey)
                .and()
                .between("timestamp", timestampStart, timestampEnd)
                .query()
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun getPeriod(
        kpiKey: String,
        connectionType: Int,
        timestampStart: Long,
        timestampEnd: Long
    ): List<KpiUsageEntity> {

        return try {
            dao.queryBuilder().where()
                .eq("kpi", kpiKey)
                .and()
                .eq("connection", connectionType)
                .and()
                .between("timestamp", timestampStart, timestampEnd)
                .query()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Selects rows strictly earlier than timestamp, across all KPIs and connections.
     */
    override fun getDataBefore(timestamp: Long): List<KpiUsageEntity> {
        return try {
            dao.queryBuilder()
                .where().lt("timestamp", timestamp)
                .query()
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun delete(dataList: List<KpiUsageEntity>) {
        super.deleteBatch(dataList.map { it.id })
    }

    /**
     * Passes zero for eventAnalytics, so only updateAnalyticsUsage supplies that figure. The
     * entity is saved right after.
     */
    override fun addUsage(
        data: KpiUsageEntity,
        eventCount: Int,
        bytesGen: Long,
        bytesSync: Long,
        bytesAnalyticsGen: Long,
        bytesAnalyticsSync: Long
    ) {

        data.addConsumption(
            event = eventCount,
            bytesGen = bytesGen,
            bytesSync = bytesSync,
            bytesAnalyticsGen = bytesAnalyticsGen,
            bytesAnalyticsSync = bytesAnalyticsSync,
            eventAnalytics = 0
        )

        saveRaw(data)
    }
}
