/*
 * Pairs the download and upload stream results of one speed test and converts the pair to and from
 * JSON as a single object, building the shared converter only when first needed.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream

import com.zalrobex.weplansdk.DownloadStreamResult
import com.zalrobex.weplansdk.JsonConverter
import com.zalrobex.weplansdk.UploadStreamResult
import com.google.gson.reflect.TypeToken

interface SpeedTestStreamResult {

    val downloadResult: DownloadStreamResult
    val uploadResult: UploadStreamResult

    /**
     * Goes through the companion's converter, so the first call here also triggers its creation.
     */
    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {

        private val serializerLazy: Lazy<JsonConverter<SpeedTestStreamResult>> =
            lazy(serializerInitializer)
        private val serializer: JsonConverter<SpeedTestStreamResult> get() = serializerLazy.value

        private val listType = object: TypeToken<List<SpeedTestStreamResult?>?>() {}

        fun fromJson(json: String?): SpeedTestStreamResult? {
            return json?.let { serializer.fromJson(it) }
        }
    }
}
