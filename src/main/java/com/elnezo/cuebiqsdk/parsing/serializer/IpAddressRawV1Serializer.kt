/*
 * Lets Gson write an IpAddressRawV1 as a bare JSON string instead of an object with an address
 * field, and read such a string back.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

import com.elnezo.cuebiqsdk.models.rawmodels.IpAddressRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Writes an IpAddressRawV1 as its address string and reads it back. */
class IpAddressRawV1Serializer : JsonSerializer<IpAddressRawV1>, JsonDeserializer<IpAddressRawV1> {
    override fun serialize(src: IpAddressRawV1, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(src.address)

    /**
     * asString also accepts a number primitive, giving its text; other element kinds follow Gson's
     * own rules and may throw.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): IpAddressRawV1 =
        IpAddressRawV1(json.asString)
}
