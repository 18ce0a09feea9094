/*
 * Offers the same object-to-JSON contract as the Gson parser, backed by a Jackson ObjectMapper and
 * returning QTry results that carry parsing errors for exceptions.
 */
package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.UTC
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.util.StdDateFormat
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

class JacksonParser(private val objectMapper: ObjectMapper) : JsonParser {

    /**
     * classType is not consulted here; Jackson writes obj by its runtime class.
     */
    override fun <S> fromObjectToJson(obj: S, classType: Class<S>): QTry<String, ElnezoError> {
        return QTry.catching(::writeError) {
            objectMapper.writeValueAsString(obj)
        }
    }

    override fun <S> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError> {
        // Empty input is rejected up front with a Generic error, matching what the Gson parser
        // does for an empty string.
        if (json.isEmpty()) {
            return QTry.failure(ElnezoError.Generic(Exception("parsing error: empty json string")))
        }

        return QTry.catching(::readError) {
            objectMapper.readValue(json, classType)
        }
    }

    companion object {
        /**
         * Missing constructor properties fail the read, unknown JSON fields are ignored, and dates
         * are written as ISO text in UTC with a colon in the offset rather than as epoch numbers.
         */
        val jsonParser = JacksonParser(
            jacksonObjectMapper()
                .configure(
                    DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES,
                    true
                )
                .configure(
                    DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                    false
                )
                .disable(
                    SerializationFeature.WRITE_DATES_AS_TIMESTAMPS
                )
                .setDateFormat(
                    StdDateFormat()
                        .withTimeZone(UTC)
                        .withColonInTimeZone(true)
                )
        )

        private fun readError(e: Exception) = ElnezoError.parsing(e)
        private fun writeError(e: Exception) = ElnezoError.parsing(e)
    }
}
