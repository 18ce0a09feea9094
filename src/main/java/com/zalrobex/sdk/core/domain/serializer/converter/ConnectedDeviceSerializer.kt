/*
 * Converts connected devices between Gson trees and objects: serialize writes an object with ip
 * and mac properties, and deserialize wraps the incoming object in a view that reads those same
 * two properties lazily, so a written device reads back with equal values.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.network.devices.model.ConnectedDevice
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ConnectedDeviceSerializer : ItemSerializer<ConnectedDevice> {

    companion object {

    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConnectedDevice? {
        return json?.let {
            // The cast throws for any element that is not a JSON object; only a null element gives
            // null.
            return JsonConnectedDevice(it as JsonObject)
        }
    }

    override fun serialize(
        src: ConnectedDevice?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        return src?.let { kpiConnectedDevice ->
            JsonObject().apply {
                this.addProperty("ip", kpiConnectedDevice.ip)
                this.addProperty("mac", kpiConnectedDevice.mac)
            }
        }
    }

    class JsonConnectedDevice(json: JsonObject) : ConnectedDevice {

        /**
         * Each value is looked up on first read and then kept; a missing key fails at that read,
         * not when the wrapper is built.
         */
        private val ipLazy: Lazy<String> = lazy { json["ip"].asString }
        private val macLazy: Lazy<String> = lazy { json["mac"].asString }

        private fun parseIp(): String {
            return ipLazy.value
        }

        private fun parseMac(): String {
            return macLazy.value
        }

        override val ip: String
            get() = parseIp()

        override val mac: String
            get() = parseMac()
    }
}
