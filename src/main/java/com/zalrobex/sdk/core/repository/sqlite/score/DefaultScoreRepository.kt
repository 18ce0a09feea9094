/*
 * Pushes an opinion score into stored test rows. updateScore scans every KpiType, resolves an
 * opinion-score data source for each, and rewrites the row whose host test id matches.
 * updateLastCallScore rewrites only the newest phone-call row. Both methods run their reads and
 * writes inside doAsync and return nothing, so callers learn neither the outcome nor any error.
 * Data sources are built fresh on each call from the stored Context.
 */
package com.zalrobex.sdk.core.repository.sqlite.score

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.score.datasource.BaseOpinionScoreDataSource
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.KpiType
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.OpinionScoreDataSource
import com.zalrobex.weplansdk.OpinionScoreEntity

class DefaultScoreRepository(private val context: Context) {

    /**
     * The cast is unchecked because getDataSource returns a star-projected source. It holds as
     * long as each source's entity type implements OpinionScoreEntity.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateScore(hostId: String, score: OpinionScore) {
        doAsync {
            KpiType.values().forEach {
                (getDataSource(it) as OpinionScoreDataSource<OpinionScoreEntity>?)?.let { dataSource ->
                    dataSource.getByHostId(hostId)?.let {
                        it.updateOpinionScore(score)
                        dataSource.update(it)
                    }
                }
            }
        }
    }

    fun updateLastCallScore(score: OpinionScore) {
        doAsync {
            val dataSource = BaseOpinionScoreDataSource.PhoneCall(context)
            dataSource.getLast()?.let {
                it.updateOpinionScore(score)
                dataSource.update(it)
            }
        }
    }

    /**
     * The when is exhaustive over KpiType, so a new enum constant needs a branch here. No branch
     * yields null, so the caller's safe call never skips a type.
     */
    private fun getDataSource(type: KpiType): OpinionScoreDataSource<*>? {
        return when(type) {
            KpiType.LatencyHttp -> BaseOpinionScoreDataSource.LatencyHttp(context)
            KpiType.TraceRoute -> BaseOpinionScoreDataSource.TraceRoute(context)
            KpiType.Video -> BaseOpinionScoreDataSource.Video(context)
            KpiType.WebAnalysis -> BaseOpinionScoreDataSource.Web(context)
            KpiType.Youtube -> BaseOpinionScoreDataSource.Youtube(context)
            KpiType.SpeedTest -> BaseOpinionScoreDataSource.SpeedTest(context)
            KpiType.PhoneCall -> BaseOpinionScoreDataSource.LatencyHttp(context)
            KpiType.Ping -> BaseOpinionScoreDataSource.Ping(context)
            KpiType.LocationGroup -> BaseOpinionScoreDataSource.LatencyHttp(context)
            KpiType.Indoor -> BaseOpinionScoreDataSource.LatencyHttp(context)
            KpiType.LocationCell -> BaseOpinionScoreDataSource.LatencyHttp(context)
            KpiType.ScanWifi -> BaseOpinionScoreDataSource.LatencyHttp(context)
            KpiType.CellData -> BaseOpinionScoreDataSource.LatencyHttp(context)
            KpiType.GlobalThrouhput -> BaseOpinionScoreDataSource.LatencyHttp(context)
        }
    }
}
