/*
 * Reads and writes java.util.Date values for Gson as UTC text with millisecond precision. It hands
 * back the sql Date, Timestamp or Time subtype when that type is requested.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.kotlinfeat.extension.UTC
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.sql.Time
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateSerializer : JsonDeserializer<Date>, JsonSerializer<Date> {
    /**
     * The getter builds a fresh formatter on each access, since SimpleDateFormat keeps mutable
     * state; the quoted Z is a literal character, so every value is formatted in UTC with a fixed
     * trailing Z after the milliseconds.
     */
    private val formatter: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            this.timeZone = UTC
        }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Date? {
        val jsonAsPrimitive = json as? JsonPrimitive
            ?: throw JsonParseException("Failed to get JsonPrimitive from JsonElement")

        val date = formatter.parse(jsonAsPrimitive.asString)
            ?: throw JsonParseException("Failed to parse Date object")

        // Every subtype is rebuilt from the same millisecond value, so only the class changes; any
        // other requested type yields null.
        return when (typeOfT) {
            Date::class.java -> date
            java.sql.Date::class.java -> java.sql.Date(date.time)
            Timestamp::class.java -> Timestamp(date.time)
            Time::class.java -> Time(date.time)
            else -> {
                // unsupported Date subtype: the message is built but not used
                "The type of Date is not correct: $typeOfT"
                return null
            }
        }
    }


    override fun serialize(
        src: Date?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null source is written as JSON null rather than failing.
        val date = src?.let { formatter.format(it) }
        return date?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
    }
}
