/*
 * Maps throughput settings between Gson trees and objects. Serialize writes each getter's current
 * value under fixed keys; deserialize wraps the object in a view that parses some keys at
 * construction and others lazily on first read. A serialized settings object reads back with the
 * same values, since every key written is one the view reads.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GlobalThroughputSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class GlobalThroughputSettingsSerializer: ItemSerializer<GlobalThroughputSettings> {

    companion object {

    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): GlobalThroughputSettings {
        return JsonThroughputSettings(json as JsonObject)
    }

    override fun serialize(
        src: GlobalThroughputSettings,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // Thresholds are written as resolved numbers, so any fallback becomes explicit and
            // minimumSizeForDownloadTestBytes itself is never written.
            addProperty("thresholdDownload", src.getThresholdDownloadBytes())
            addProperty("thresholdUpload", src.getThresholdUploadBytes())
            addProperty("maxEvents", src.getMaxInvalidEventsPerSession())
            addProperty("maxSnapshots", src.getMaxSnapshotsPerSession())
            addProperty("minTotalDownloadBytes", src.getMinTotaDownloadBytes())
            addProperty("minTotalUploadBytes", src.getMinTotaUploadBytes())
        }
    }

    class JsonThroughputSettings(json: JsonObject): GlobalThroughputSettings {

        // Missing thresholds fall back to the minimum download size
        private val minDownloadLazy by lazy { json["minimumSizeForDownloadTestBytes"]?.asLong ?: 0L }
        /**
         * Example: with neither threshold key present and minimumSizeForDownloadTestBytes set to
         * 500, both download and upload thresholds read 500; with that key missing too, both read
         * 0. Each is resolved once, on first read.
         */
        private val thresholdDownloadLazy by lazy { json["thresholdDownload"]?.asLong ?: readMinDownload() }
        private val thresholdUploadLazy by lazy { json["thresholdUpload"]?.asLong ?: readMinDownload() }
        /**
         * Parsed eagerly and required: JSON without maxEvents makes the constructor throw.
         */
        private val maxInvalidEvents: Int = json["maxEvents"].asInt
        /**
         * Optional keys are checked with has(), so an absent key gives a default, Int.MAX_VALUE
         * here and 0 for the two minimum totals, while a present key with a non-numeric value
         * still throws.
         */
        private val maxSnapshots: Int = if (json.has("maxSnapshots")) json["maxSnapshots"].asInt else Int.MAX_VALUE
        private val minTotalDownload: Long = if (json.has("minTotalDownloadBytes")) json["minTotalDownloadBytes"].asLong else 0L
        private val minTotalUpload: Long = if (json.has("minTotalUploadBytes")) json["minTotalUploadBytes"].asLong else 0L

        private fun readThresholdDownload(): Long {
            return thresholdDownloadLazy
        }

        private fun readThresholdUpload(): Long {
            return thresholdUploadLazy
        }

        private fun readMinDownload(): Long {
            return minDownloadLazy
        }

        override fun getMaxInvalidEventsPerSession(): Int {
            return maxInvalidEvents
        }

        override fun getMaxSnapshotsPerSession(): Int {
            return maxSnapshots
        }

        override fun getMinTotaDownloadBytes(): Long {
            return minTotalDownload
        }

        override fun getMinTotaUploadBytes(): Long {
            return minTotalUpload
        }

        override fun getThresholdDownloadBytes(): Long {
            return readThresholdDownload()
        }

        override fun getThresholdUploadBytes(): Long {
            return readThresholdUpload()
        }
    }
}
