/*
 * Binds each opinion-score entity class to a data source backed by the SDK database helper. The
 * base constructor is private, so only the nested classes can extend it. Each nested class passes
 * the Context and its entity's Class object up to DefaultOpinionScoreDataSource, which builds the
 * DAO from them.
 */
package com.zalrobex.sdk.core.repository.sqlite.score.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LatencyHttpEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.TraceRouteEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.YoutubeEntity
import com.zalrobex.weplansdk.OpinionScoreEntity

/**
 * The helper comes from SdkDatabaseHelper.getInstance on every construction. Creating a source per
 * call, as DefaultScoreRepository does, repeats that lookup and the DAO fetch each time.
 */
internal abstract class BaseOpinionScoreDataSource<RAW : OpinionScoreEntity> private constructor(context: Context, typeParameterClass: Class<RAW>)
    : DefaultOpinionScoreDataSource<RAW>(typeParameterClass, SdkDatabaseHelper.Companion.getInstance(context)) {

    /**
     * Eight concrete sources follow, one per entity type. A new scored entity needs its own nested
     * class here and a branch in DefaultScoreRepository.getDataSource.
     */
    internal class LatencyHttp(context: Context) :
        BaseOpinionScoreDataSource<LatencyHttpEntity>(context, LatencyHttpEntity::class.java)

    internal class TraceRoute(context: Context) :
        BaseOpinionScoreDataSource<TraceRouteEntity>(context, TraceRouteEntity::class.java)

    internal class Web(context: Context) :
        BaseOpinionScoreDataSource<WebEntity>(context, WebEntity::class.java)

    internal class Video(context: Context) :
        BaseOpinionScoreDataSource<VideoEntity>(context, VideoEntity::class.java)

    internal class Youtube(context: Context) :
        BaseOpinionScoreDataSource<YoutubeEntity>(context, YoutubeEntity::class.java)

    internal class SpeedTest(context: Context) :
        BaseOpinionScoreDataSource<SpeedTestEntity>(context, SpeedTestEntity::class.java)

    internal class PhoneCall(context: Context) :
        BaseOpinionScoreDataSource<PhoneCallEntity>(context, PhoneCallEntity::class.java)

    internal class Ping(context: Context) :
        BaseOpinionScoreDataSource<PingEntity>(context, PingEntity::class.java)

}
