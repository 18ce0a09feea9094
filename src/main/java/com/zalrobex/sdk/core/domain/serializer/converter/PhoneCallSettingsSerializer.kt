/*
 * Converts PhoneCallSettings, made of a boolean flag, a byte threshold and two integer sizes, to
 * and from a flat JSON object. serialize writes the four values under fixed keys. deserialize
 * wraps the object in DeserializedPhoneCallSettings, which reads those keys back and uses
 * PhoneCallSettings.Default for each absent one, so partial settings still give a complete object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PhoneCallSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class PhoneCallSettingsSerializer : ItemSerializer<PhoneCallSettings> {

    companion object

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PhoneCallSettings? {
        // Null input gives null; non-null input must be a JsonObject, or the cast throws.
        if (json == null) {
            return null
        }

        return DeserializedPhoneCallSettings(json as JsonObject)
    }

    override fun serialize(
        src: PhoneCallSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) {
            return null
        }

        return JsonObject().apply {
            this.addProperty("saveRawCallOTTBitrate", src.saveRawCallOTTBitrate)
            this.addProperty("gapThresholdBytes", src.gapThresholdBytes)
            this.addProperty("gapMinSize", src.gapMinSize)
            this.addProperty("lastNSecondsWindowSize", src.lastNSecondsWindowSize)
        }
    }

    /**
     * Values are read once at construction; for example {"gapMinSize": 3} gives gapMinSize 3 and
     * the Default values for saveRawCallOTTBitrate, gapThresholdBytes and lastNSecondsWindowSize.
     */
    class DeserializedPhoneCallSettings(json: JsonObject): PhoneCallSettings {
        override val saveRawCallOTTBitrate: Boolean =
            json.get("saveRawCallOTTBitrate")?.asBoolean ?: PhoneCallSettings.Default.saveRawCallOTTBitrate
        override val gapThresholdBytes: Long =
            json.get("gapThresholdBytes")?.asLong ?: PhoneCallSettings.Default.gapThresholdBytes
        override val gapMinSize: Int =
            json.get("gapMinSize")?.asInt ?: PhoneCallSettings.Default.gapMinSize
        override val lastNSecondsWindowSize: Int =
            json.get("lastNSecondsWindowSize")?.asInt ?: PhoneCallSettings.Default.lastNSecondsWindowSize
    }

}
