/*
 * Encodes a value of a sealed raw type as a JSON object holding a subtype tag and a body, and
 * decodes it by looking the tag up in a per-type map of concrete classes. The factories build one
 * instance per sealed hierarchy, each with its own tag map, and the Gson parser registers each
 * instance against the parent type. The body is handed back to the Gson context with the concrete
 * class, so Gson's default handling covers the subclass's own fields instead of this class.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CategoryRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CoverageRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.FlushStateRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.GAIDRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.LocationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.RegulationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SyncGAIDRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlin.reflect.KClass

// Writes a sealed subtype as {"subtype": key, "body": value} and reads it back via the key map.
class SealedSerializer<T : JsonSerializable> private constructor(private val subtypeMap: Map<String, KClass<out T>>) :
    JsonSerializer<T>,
    JsonDeserializer<T> {

    /**
     * Decoding needs the context: the body is deserialized as the concrete class found by the tag,
     * and that class is not the registered parent type, so this adapter is not re-entered.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): T {

        // A non-object element fails this cast with a ClassCastException rather than a
        // JsonParseException.
        val jsonObject = json as JsonObject
        val key = jsonObject[subtypeProperty].asString ?: throw JsonParseException(
            "No $subtypeProperty key found"
        )
        // An unknown tag fails here instead of falling back to some class.
        val kClass = subtypeMap[key] ?: throw JsonParseException("No type found for key: $key")
        val ctx = context ?: throw JsonParseException("No context found")

        return ctx.deserialize(jsonObject[bodyProperty], kClass.java)
    }

    override fun serialize(
        src: T?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonElement = JsonObject()
        jsonElement.addProperty(subtypeProperty, src?.subtype)
        val ctx = context ?: throw JsonParseException("No context found")
        // src is serialized by its runtime subclass, which this adapter is not registered for, so
        // the subclass's fields become the body.
        jsonElement.add(bodyProperty, ctx.serialize(src))
        return jsonElement
    }

    companion object {
        /**
         * Both directions share these two property names, so renaming one changes the stored
         * format.
         */
        private const val subtypeProperty = "subtype"
        private const val bodyProperty = "body"

        /**
         * Round-tripping relies on each subclass's subtype value matching its key in these maps,
         * since the tag written on save is the one looked up here on read.
         */
        fun forCategoryRawV1(): SealedSerializer<CategoryRawV1> = SealedSerializer(
            mapOf(
                "location" to CategoryRawV1.Location::class,
                "event" to CategoryRawV1.Event::class,
                "both" to CategoryRawV1.Both::class
            )
        )

        fun forCoverageRawV1(): SealedSerializer<CoverageRawV1> = SealedSerializer(
            mapOf(
                "closed" to CoverageRawV1.Closed::class,
                "open" to CoverageRawV1.Open::class
            )
        )

        fun forFlushStateRawV1(): SealedSerializer<FlushStateRawV1> = SealedSerializer(
            mapOf(
                "ended" to FlushStateRawV1.Ended::class,
                "pending" to FlushStateRawV1.Pending::class,
                "retrying" to FlushStateRawV1.Retrying::class
            )
        )

        fun forGAIDRawV1(): SealedSerializer<GAIDRawV1> = SealedSerializer(
            mapOf(
                "available" to GAIDRawV1.Available::class,
                "unavailable" to GAIDRawV1.Unavailable::class
            )
        )

        fun forLocationStatusRawV1(): SealedSerializer<LocationStatusRawV1> = SealedSerializer(
            mapOf(
                "known" to LocationStatusRawV1.Known::class,
                "unknown" to LocationStatusRawV1.Unknown::class
            )
        )

        fun forRegulationStatusRawV1(): SealedSerializer<RegulationStatusRawV1> = SealedSerializer(
            mapOf(
                "answered" to RegulationStatusRawV1.Answered::class,
                "neverAnswered" to RegulationStatusRawV1.NeverAnswered::class
            )
        )

        fun forSyncGAIDRawV1(): SealedSerializer<SyncGAIDRawV1> = SealedSerializer(
            mapOf(
                "neverSent" to SyncGAIDRawV1.NeverSent::class,
                "previousAndCurrentShouldBeSend" to SyncGAIDRawV1.PreviousAndCurrentShouldBeSend::class,
                "currentShouldBeSend" to SyncGAIDRawV1.CurrentShouldBeSend::class,
                "sent" to SyncGAIDRawV1.Sent::class
            )
        )
    }
}
