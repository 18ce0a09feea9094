/*
 * Converts OpinionScore to and from a JSON object with the integer keys userScore and maxScore.
 * deserialize builds DeserializedOpinionScore, which reads both keys back and substitutes the
 * OpinionScore.Default value for any missing one.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.OpinionScore
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class OpinionScoreSerializer : ItemSerializer<OpinionScore> {

    companion object

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OpinionScore? {

        // Null input gives null; non-null input must be a JsonObject, or the cast throws.
        if (json == null) {
            return null
        }

        return DeserializedOpinionScore(json as JsonObject)
    }

    override fun serialize(
        src: OpinionScore?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) {
            return null
        }

        return JsonObject().apply {
            addProperty("userScore", src.userScore)
            addProperty("maxScore", src.maxScore)
        }
    }

    /**
     * Both values are read at construction; {"userScore": 4} gives userScore 4 and maxScore from
     * OpinionScore.Default.
     */
    class DeserializedOpinionScore(json: JsonObject) : OpinionScore {
        override val userScore: Int = json.get("userScore")?.asInt ?: OpinionScore.Default.userScore
        override val maxScore: Int = json.get("maxScore")?.asInt ?: OpinionScore.Default.maxScore
    }
}
