/*
 * Builds a ResourceAccessor that keeps a model in SharedPreferences as Base64-encoded JSON under
 * one key. A read fetches the string, fails if it is absent, decodes the Base64, parses the raw
 * type and converts it forward. A write converts backward, serializes, encodes and stores the
 * string. The encode and decode steps map their exceptions to Base64-specific errors.
 */
@file:JvmName("SharedPreferenceAccessorKt")

package com.elnezo.cuebiqsdk.storage

import android.content.SharedPreferences
import android.util.Base64
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.parsing.JsonParser

fun <RawModel, Model> sharedPreferenceAccessor(
    sharedPreferences: SharedPreferences,
    resourceKey: SharedPreferenceKey,
    conversion: Conversion<RawModel, Model>,
    jsonParser: JsonParser,
    modelClassType: Class<RawModel>
): ResourceAccessor<Model> {
    fun write(value: Model): QTry<Unit, ElnezoError> =
        writeSharedPreference(jsonParser, conversion, modelClassType, sharedPreferences, resourceKey, value)

    fun read(): QTry<Model, ElnezoError> =
        readSharedPreference(conversion, sharedPreferences, resourceKey, jsonParser, modelClassType)
    return ResourceAccessor(::read, ::write)
}

/**
 * Discards the encoded string so the write result is plain Unit.
 */
private fun ignoreString(input: String): Unit {
    return Unit
}

private fun encodeBase64(input: String): QTry<String, ElnezoError> = QTry.catching({ e: Exception ->
    ElnezoError.base64Encode(e)
}) { base64Encode(input) }

private fun decodeBase64(string: String): QTry<String, ElnezoError> = QTry.catching({
    ElnezoError.base64Decode (it)
}) {
    base64Decode(
        string
    )
}

private fun <RawModel, Model> readSharedPreference(
    conversion: Conversion<RawModel, Model>,
    preferences: SharedPreferences,
    key: SharedPreferenceKey,
    jsonParser: JsonParser,
    modelClassType: Class<RawModel>
): QTry<Model, ElnezoError> {
    // A missing key gives null from getString, and filterNotNull turns that into a generic
    // failure, so the storage can fall back to its default.
    return QTry.catching { getPreferenceString(preferences, key) }.filterNotNull(
        ElnezoError.generic(Exception("json from preference not found"))
    ).flatMap(::decodeBase64).flatMap {
        jsonParser.fromJsonToObject(it, modelClassType)
    }.map(conversion.forward)
}

private fun <RawModel, Model> writeSharedPreference(
    jsonParser: JsonParser,
    conversion: Conversion<RawModel, Model>,
    modelClassType: Class<RawModel>,
    preferences: SharedPreferences,
    key: SharedPreferenceKey,
    value: Model
): QTry<Unit, ElnezoError> {
    // Success is reported once the edit is queued with apply, which writes to disk in the
    // background and reports no disk error.
    return jsonParser.fromObjectToJson(conversion.backward(value), modelClassType)
        .flatMap(::encodeBase64).onSuccess {
            putPreferenceString(
                preferences,
                key,
                it
            )
        }.map(::ignoreString)
}

private fun putPreferenceString(preferences: SharedPreferences, key: SharedPreferenceKey, value: String) {
    preferences.edit().putString(key(), value).apply()
}

private fun getPreferenceString(preferences: SharedPreferences, key: SharedPreferenceKey): String? {
    return preferences.getString(key(), null)
}
private fun base64Encode(input: String): String {
    val bytes = input.toByteArray()
    // NO_WRAP keeps the output on one line, and both directions use Kotlin's default UTF-8 for
    // converting between strings and bytes.
    return String(Base64.encode(bytes, Base64.NO_WRAP))
}
private fun base64Decode(input: String): String {
    val bytes = Base64.decode(input, Base64.NO_WRAP)
    return String(bytes)
}
