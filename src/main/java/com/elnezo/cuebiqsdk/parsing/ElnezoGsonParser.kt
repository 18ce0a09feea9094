/*
 * Turns objects into JSON text and back through a Gson instance, reporting every outcome as a QTry
 * instead of a thrown exception. Reading checks for an empty string before Gson is called, and
 * both directions map Gson exceptions to a parsing error. The forRaw instance wires in the tagged
 * sealed-type, IP address and Date adapters so the raw V1 models round-trip in that shape.
 */
package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.rawmodels.IpAddressRawV1
import com.elnezo.cuebiqsdk.parsing.serializer.DateSerializer
import com.elnezo.cuebiqsdk.parsing.serializer.IpAddressRawV1Serializer
import com.elnezo.cuebiqsdk.parsing.serializer.SealedSerializer
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CategoryRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CoverageRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.FlushStateRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.GAIDRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.LocationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.RegulationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SyncGAIDRawV1
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

/**
 * Gson-backed JsonParser. Every outcome is wrapped in QTry, so exceptions from Gson surface as
 * ElnezoError values rather than being thrown.
 */
class ElnezoGsonParser(private val gson: Gson) : JsonParser {

    /**
     * Passing classType makes Gson pick the adapter by the declared type, so a sealed parent type
     * reaches its SealedSerializer even when obj is one of its subclasses.
     */
    override fun <S> fromObjectToJson(obj: S, classType: Class<S>): QTry<String, ElnezoError> {
        return QTry.catching(::serializationError) {
            gson.toJson(obj, classType)
        }
    }

    override fun <S> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError> {
        // An empty string fails here with a Generic error instead of reaching Gson, so callers see
        // a different error kind than they get for malformed JSON.
        return QTry.success(json)
            .filterOr(
                ::emptyJsonError,
                { it.isNotEmpty() }
            )
            .flatMap {
                QTry.catching(::deserializationError) { gson.fromJson(json, classType) }
            }
    }

    companion object {
        /**
         * Adapters registered this way match only the exact class, not subclasses; writing special
         * floats lets NaN and Infinity be emitted instead of making serialization fail.
         */
        val forRaw = ElnezoGsonParser(
            GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .registerTypeAdapter(GAIDRawV1::class.java, SealedSerializer.forGAIDRawV1())
                .registerTypeAdapter(SyncGAIDRawV1::class.java, SealedSerializer.forSyncGAIDRawV1())
                .registerTypeAdapter(LocationStatusRawV1::class.java, SealedSerializer.forLocationStatusRawV1())
                .registerTypeAdapter(RegulationStatusRawV1::class.java, SealedSerializer.forRegulationStatusRawV1())
                .registerTypeAdapter(CategoryRawV1::class.java, SealedSerializer.forCategoryRawV1())
                .registerTypeAdapter(CoverageRawV1::class.java, SealedSerializer.forCoverageRawV1())
                .registerTypeAdapter(FlushStateRawV1::class.java, SealedSerializer.forFlushStateRawV1())
                .registerTypeAdapter(IpAddressRawV1::class.java, IpAddressRawV1Serializer())
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .create()
        )

        private fun emptyJsonError(json: String) = ElnezoError.Generic(Exception("Gson parsing error"))

        private fun serializationError(e: Exception) = ElnezoError.parsing(e)
        private fun deserializationError(e: Exception) = ElnezoError.parsing(e)
    }
}
