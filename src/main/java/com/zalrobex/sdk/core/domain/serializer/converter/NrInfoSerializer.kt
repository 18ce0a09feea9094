/*
 * Converts NrInfo objects to and from Gson JSON trees that hold three boolean flags. serialize
 * writes each flag under a fixed key, and deserialize passes the object to DeserializedNrInfo,
 * which reads the same keys back, so a serialized value round-trips unchanged. A key missing from
 * the input takes the matching value from NrInfo.Default.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class NrInfoSerializer : ItemSerializer<NrInfo> {

    companion object

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NrInfo? {

        // A null element gives a null NrInfo; any non-null element must be a JsonObject, or the
        // cast throws ClassCastException.
        if (json == null) {
            return null
        }

        return DeserializedNrInfo(json as JsonObject)
    }

    override fun serialize(
        src: NrInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) {
            return null
        }

        return JsonObject().apply {
            addProperty("nrAvailable", src.isNrAvailable())
            addProperty("enDcAvailable", src.isEnDcAvailable())
            addProperty("dcNrRestricted", src.isDcNrRestricted())
        }
    }

    /**
     * All three flags are read once at construction, so the JsonObject is not kept; for example
     * {"nrAvailable": true} gives true for isNrAvailable and NrInfo.Default values for the other
     * two.
     */
    class DeserializedNrInfo(json: JsonObject): NrInfo {
        private val nrAvailable: Boolean =
            json.get("nrAvailable")?.asBoolean ?: NrInfo.Default.isNrAvailable()
        private val enDcAvailable: Boolean =
            json.get("enDcAvailable")?.asBoolean ?: NrInfo.Default.isEnDcAvailable()
        private val dcNrRestricted: Boolean =
            json.get("dcNrRestricted")?.asBoolean ?: NrInfo.Default.isDcNrRestricted()

        override fun isNrAvailable(): Boolean = nrAvailable
        override fun isEnDcAvailable(): Boolean = enDcAvailable
        override fun isDcNrRestricted(): Boolean = dcNrRestricted
    }
}
