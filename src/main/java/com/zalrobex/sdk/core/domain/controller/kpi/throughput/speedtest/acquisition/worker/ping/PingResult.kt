/*
 * Holds the outcome of a ping run, latency and jitter statistics plus timeout and total counts,
 * and converts one result to and from JSON with a converter created once, on first use.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.ping

import com.zalrobex.weplansdk.JsonConverter
import com.zalrobex.weplansdk.PingData
import com.google.gson.reflect.TypeToken

interface PingResult {

    val latencyStats: PingData.Stats.Latency
    val jitterStats: PingData.Stats.Jitter
    val timeouts: Int
    val count: Int

    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {

        private val serializerLazy: Lazy<JsonConverter<PingResult>> = lazy(serializerInitializer)
        private val serializer: JsonConverter<PingResult> get() = serializerLazy.value

        private val listType = object: TypeToken<List<PingResult?>?>() {}

        /**
         * Null input yields null without parsing.
         */
        fun fromJson(json: String?): PingResult? {
            return json?.let { serializer.fromJson(it) }
        }
    }
}
