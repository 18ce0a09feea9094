/*
 * Models a network device as IP and MAC strings and converts device lists to and from JSON with
 * one converter that is created on first use and then shared.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.network.devices.model

import com.zalrobex.weplansdk.JsonConverter
import com.google.gson.reflect.TypeToken

interface ConnectedDevice {

    val ip: String
    val mac: String

    companion object {

        private val serializerLazy by lazy { serializerInitializer() }
        private val serializer: JsonConverter<ConnectedDevice> get() = serializerLazy

        private val listType = object : TypeToken<List<ConnectedDevice?>?>() {}

        fun toJson(deviceList: List<ConnectedDevice>): String {
            return serializer.toJsonList(deviceList, listType)
        }

        /**
         * Null input, or a null converter result, gives an empty list.
         */
        fun fromJson(json: String?): List<ConnectedDevice> {
            return json?.let { serializer.fromJsonList(it, listType) } ?: emptyList()
        }
    }
}
