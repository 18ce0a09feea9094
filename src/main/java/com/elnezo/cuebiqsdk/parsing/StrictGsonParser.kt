package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.parsing.serializer.DateSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.lang.reflect.Modifier
import java.util.Date

/**
 * The SDK's default JsonParser while JacksonParser's libraries (jackson-databind and
 * jackson-module-kotlin) are not on the class path. Like JacksonParser's mapper, it fails on a JSON
 * object that lacks one of the class's properties and ignores unknown ones, so a storage falls back
 * to its older format instead of reading a half-empty model. Nulls are written out, so every
 * property of a written model is present when it is read back.
 */
class StrictGsonParser(private val gson: Gson) : JsonParser {

    override fun <S> fromObjectToJson(obj: S, classType: Class<S>): QTry<String, ElnezoError> =
        QTry.catching({ e -> ElnezoError.parsing(e) }) {
            gson.toJson(obj, classType)
        }

    override fun <S> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError> {
        if (json.isEmpty()) {
            return QTry.failure(ElnezoError.Generic(Exception("parsing error: empty json string")))
        }
        return QTry.catching({ e -> ElnezoError.parsing(e) }) {
            val tree = com.google.gson.JsonParser.parseString(json).asJsonObject
            val missing = properties(classType).filterNot { tree.has(it) }
            if (missing.isNotEmpty()) {
                throw JsonParseException("Missing properties $missing for ${classType.simpleName}")
            }
            gson.fromJson(tree, classType)
        }
    }

    private fun properties(classType: Class<*>): List<String> =
        classType.declaredFields
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
            .map { it.name }

    companion object {
        val jsonParser = StrictGsonParser(
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .create()
        )
    }
}
