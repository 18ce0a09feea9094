/*
 * Models a speed-test server as a display name, a base server address and separate download,
 * upload and ping endpoints, and converts single instances to and from JSON with a converter
 * created on first use. A built-in object supplies one fixed server.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.server

import com.zalrobex.weplansdk.JsonConverter
import com.google.gson.reflect.TypeToken

interface TestPoint {

    val name: String
    val server: String
    val downloadUrl: String
    val uploadUrl: String
    val pingURL: String

    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {

        private val serializerLazy: Lazy<JsonConverter<TestPoint>> = lazy(serializerInitializer)
        private val serializer: JsonConverter<TestPoint> get() = serializerLazy.value

        private val listType = object: TypeToken<List<TestPoint?>?>() {}

        /**
         * Null input returns null; otherwise the whole string is parsed as one test point.
         */
        fun fromJson(json: String?): TestPoint? {
            return json?.let { serializer.fromJson(it) }
        }
    }

    /**
     * Each property is a getter over a constant, so every read returns the same value and nothing
     * is stored.
     */
    object DefaultTestPoint : TestPoint {
        override val name: String
            get() = "[Default] Nuremberg, Germany (2) (Hetzner)"
        override val server: String
            get() = "https://de4.backend.librespeed.org/"
        override val downloadUrl: String
            get() = "garbage.php"
        override val uploadUrl: String
            get() = "empty.php"
        override val pingURL: String
            get() = "empty.php"
    }
}
