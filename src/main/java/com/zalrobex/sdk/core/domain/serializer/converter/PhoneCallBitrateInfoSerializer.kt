/*
 * Converts PhoneCallBitrateInfo, with its four window analyses and each window's download and
 * upload consumption analyses, to and from Gson JSON trees. The outer serializer writes scalar
 * counts directly and hands lists and nested analyses to a private Gson in the companion, on which
 * the window and consumption serializers are registered. The window serializer uses that same Gson
 * for its two consumption analyses, so data passes from outer object to window to consumption in
 * both directions. The Gson context passed in by the caller is not used by any of these methods.
 * On reading, missing keys fall back to defaults, Empty objects or null instead of failing.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PhoneCallBitrateInfo
import com.zalrobex.weplansdk.PhoneCallConsumptionAnalysis
import com.zalrobex.weplansdk.PhoneCallWindowAnalysis
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PhoneCallBitrateInfoSerializer: ItemSerializer<PhoneCallBitrateInfo> {

    companion object {
        /**
         * Type tokens carry the element types of the raw byte and flag lists, which a plain List
         * class cannot express because of erasure, so the companion Gson writes and reads elements
         * as Long or Boolean values.
         */
        private val longListType: Type = object: TypeToken<List<Long?>>() {}.type
        private val booleanListType: Type = object: TypeToken<List<Boolean?>>() {}.type

        // Gson able to (de)serialize the nested window and consumption analyses
        private val gson: Gson = GsonBuilder().let {
            // Type hierarchy adapters also match every implementation of these interfaces,
            // including the Deserialized classes below, so any nested analysis passes through the
            // serializers here and not through reflection.
            it.registerTypeHierarchyAdapter(PhoneCallWindowAnalysis::class.java, PhoneCallWindowAnalysisSerializer())
            it.registerTypeHierarchyAdapter(PhoneCallConsumptionAnalysis::class.java, PhoneCallConsumptionAnalysisSerializer())
            it
        }.create()

    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PhoneCallBitrateInfo? {
        // Null input gives null; a non-null element must be a JsonObject or the cast throws, and
        // all reading of fields happens in DeserializedPhoneCallBitrateInfo.
        if (json == null) {
            return null
        }

        return DeserializedPhoneCallBitrateInfo(json as JsonObject)
    }

    override fun serialize(
        src: PhoneCallBitrateInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) {
            return null
        }

        // snapshotCount and the byte totals are always written. Each list is written only when
        // non-null, and each window only when isValid() returns true. Omitted keys come back on
        // reading as a null list or PhoneCallWindowAnalysis.Empty, so an invalid window does not
        // survive a round trip as itself.
        return gson.let { g ->
            val j = JsonObject()

            j.addProperty("snapshotCount", src.snapshotCount)
            j.addProperty("downloadBytes", src.downloadBytes)
            j.addProperty("uploadBytes", src.uploadBytes)
            // A downloadRawByteList of [100, 250] becomes the JSON array [100,250] under the same
            // key, and it is read back with the same longListType token.
            src.downloadRawByteList?.let {
                j.add("downloadRawByteList", g.toJsonTree(it, longListType))
            }
            src.uploadRawByteList?.let {
                j.add("uploadRawByteList", g.toJsonTree(it, longListType))
            }
            src.lcfRawAvailableList?.let {
                j.add("lcfRawAvailableList", g.toJsonTree(it, booleanListType))
            }
            // Windows are converted with the declared class PhoneCallWindowAnalysis and not their
            // runtime class, so the registered PhoneCallWindowAnalysisSerializer handles them.
            if (src.windowCall.isValid()) {
                j.add("windowCall", g.toJsonTree(src.windowCall, PhoneCallWindowAnalysis::class.java))
            }
            if (src.windowLastNSeconds.isValid()) {
                j.add("windowLastNSeconds", g.toJsonTree(src.windowLastNSeconds, PhoneCallWindowAnalysis::class.java))
            }
            if (src.windowLCN.isValid()) {
                j.add("windowLCN", g.toJsonTree(src.windowLCN, PhoneCallWindowAnalysis::class.java))
            }
            if (src.windowLCF.isValid()) {
                j.add("windowLCF", g.toJsonTree(src.windowLCF, PhoneCallWindowAnalysis::class.java))
            }

            j
        }
    }

    /**
     * Every field is read when the object is built. Scalars fall back to
     * PhoneCallBitrateInfo.Default, absent lists stay null and absent windows become
     * PhoneCallWindowAnalysis.Empty. Lists and windows are parsed with the companion Gson, so they
     * use the same adapters and type tokens that serialize used.
     */
    class DeserializedPhoneCallBitrateInfo(json: JsonObject): PhoneCallBitrateInfo {
        override val snapshotCount: Int =
            json.get("snapshotCount")?.asInt ?: PhoneCallBitrateInfo.Default.snapshotCount
        override val downloadBytes: Long =
            json.get("downloadBytes")?.asLong ?: PhoneCallBitrateInfo.Default.downloadBytes
        override val uploadBytes: Long =
            json.get("uploadBytes")?.asLong ?: PhoneCallBitrateInfo.Default.uploadBytes
        override val downloadRawByteList: List<Long>? =
            json.get("downloadRawByteList")?.let { e -> PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(e, PhoneCallBitrateInfoSerializer.Companion.longListType) }
        override val uploadRawByteList: List<Long>? =
            json.get("uploadRawByteList")?.let { e -> PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(e, PhoneCallBitrateInfoSerializer.Companion.longListType) }
        override val lcfRawAvailableList: List<Boolean>? =
            json.get("lcfRawAvailableList")?.let { e -> PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(e, PhoneCallBitrateInfoSerializer.Companion.booleanListType) }
        /**
         * A present window must be a JSON object, since asJsonObject throws for other element
         * types; it is then parsed by PhoneCallWindowAnalysisSerializer through the hierarchy
         * adapter.
         */
        override val windowCall: PhoneCallWindowAnalysis =
            json.get("windowCall")?.asJsonObject?.let { PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(it, PhoneCallWindowAnalysis::class.java) } ?: PhoneCallWindowAnalysis.Empty
        override val windowLastNSeconds: PhoneCallWindowAnalysis =
            json.get("windowLastNSeconds")?.asJsonObject?.let { PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(it, PhoneCallWindowAnalysis::class.java) } ?: PhoneCallWindowAnalysis.Empty
        override val windowLCN: PhoneCallWindowAnalysis =
            json.get("windowLCN")?.asJsonObject?.let { PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(it, PhoneCallWindowAnalysis::class.java) } ?: PhoneCallWindowAnalysis.Empty
        override val windowLCF: PhoneCallWindowAnalysis =
            json.get("windowLCF")?.asJsonObject?.let { PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(it, PhoneCallWindowAnalysis::class.java) } ?: PhoneCallWindowAnalysis.Empty
    }


    /**
     * Flat converter for one direction's consumption statistics. serialize always writes all 23
     * byte and gap fields, and deserialize reads them back through
     * DeserializedPhoneCallConsumptionAnalysis. It is reached through the companion Gson whenever
     * a window's download or upload is converted.
     */
    class PhoneCallConsumptionAnalysisSerializer : ItemSerializer<PhoneCallConsumptionAnalysis> {

        companion object

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): PhoneCallConsumptionAnalysis? {
            // Null input gives null; a non-null element must be a JsonObject, or the cast throws.
            if (json == null) {
                return null
            }

            return DeserializedPhoneCallConsumptionAnalysis(json as JsonObject)

        }

        override fun serialize(
            src: PhoneCallConsumptionAnalysis?,
            typeOfSrc: Type?,
            context: JsonSerializationContext
        ): JsonElement? {
            if (src == null) {
                return null
            }

            return JsonObject().apply {
                addProperty("snapshotCount", src.snapshotCount)
                addProperty("bytesSum", src.bytesSum)
                addProperty("bytesAvg", src.bytesAvg)
                addProperty("bytesMin", src.bytesMin)
                addProperty("bytesMax", src.bytesMax)
                addProperty("bytesStDev", src.bytesStDev)
                addProperty("bytesMedian", src.bytesMedian)
                addProperty("bytesP5", src.bytesP5)
                addProperty("bytesP25", src.bytesP25)
                addProperty("bytesP75", src.bytesP75)
                addProperty("bytesP95", src.bytesP95)
                addProperty("gapCount", src.gapCount)
                addProperty("gapSum", src.gapSum)
                addProperty("gapAvg", src.gapAvg)
                addProperty("gapMin", src.gapMin)
                addProperty("gapMax", src.gapMax)
                addProperty("gapStDev", src.gapStDev)
                addProperty("gapMedian", src.gapMedian)
                addProperty("gapP5", src.gapP5)
                addProperty("gapP25", src.gapP25)
                addProperty("gapP75", src.gapP75)
                addProperty("gapP95", src.gapP95)
                addProperty("gapEndSize", src.gapEndSize)
            }
        }

        /**
         * Unlike the other Deserialized classes, a missing key here defaults to a literal zero (0,
         * 0L or 0.0) and not to a Default object, so {"bytesSum": 500} gives bytesSum 500 and
         * every other statistic zero.
         */
        class DeserializedPhoneCallConsumptionAnalysis(json: JsonObject): PhoneCallConsumptionAnalysis {
            override val snapshotCount: Int =
                json.get("snapshotCount")?.asInt ?: 0
            override val bytesSum: Long =
                json.get("bytesSum")?.asLong ?: 0L
            override val bytesAvg: Double =
                json.get("bytesAvg")?.asDouble ?: 0.0
            override val bytesMin: Long =
                json.get("bytesMin")?.asLong ?: 0L
            override val bytesMax: Long =
                json.get("bytesMax")?.asLong ?: 0L
            override val bytesStDev: Double =
                json.get("bytesStDev")?.asDouble ?: 0.0
            override val bytesMedian: Double =
                json.get("bytesMedian")?.asDouble ?: 0.0
            override val bytesP5: Double =
                json.get("bytesP5")?.asDouble ?: 0.0
            override val bytesP25: Double =
                json.get("bytesP25")?.asDouble ?: 0.0
            override val bytesP75: Double =
                json.get("bytesP75")?.asDouble ?: 0.0
            override val bytesP95: Double =
                json.get("bytesP95")?.asDouble ?: 0.0
            override val gapCount: Int =
                json.get("gapCount")?.asInt ?: 0
            override val gapSum: Int =
                json.get("gapSum")?.asInt ?: 0
            override val gapAvg: Double =
                json.get("gapAvg")?.asDouble ?: 0.0
            override val gapMin: Int =
                json.get("gapMin")?.asInt ?: 0
            override val gapMax: Int =
                json.get("gapMax")?.asInt ?: 0
            override val gapStDev: Double =
                json.get("gapStDev")?.asDouble ?: 0.0
            override val gapMedian: Double =
                json.get("gapMedian")?.asDouble ?: 0.0
            override val gapP5: Double =
                json.get("gapP5")?.asDouble ?: 0.0
            override val gapP25: Double =
                json.get("gapP25")?.asDouble ?: 0.0
            override val gapP75: Double =
                json.get("gapP75")?.asDouble ?: 0.0
            override val gapP95: Double =
                json.get("gapP95")?.asDouble ?: 0.0
            override val gapEndSize: Int =
                json.get("gapEndSize")?.asInt ?: 0
        }
    }

    /**
     * Converts one window's pair of consumption analyses. It is registered on the companion Gson
     * and also calls that Gson itself, so window and consumption conversion share one set of
     * adapters.
     */
    class PhoneCallWindowAnalysisSerializer : ItemSerializer<PhoneCallWindowAnalysis> {

        companion object

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): PhoneCallWindowAnalysis? {

            // Null input gives null; a non-null element must be a JsonObject, or the cast throws.
            if (json == null) {
                return null
            }

            return DeserializedPhoneCallWindowAnalysis(json as JsonObject)
        }

        override fun serialize(
            src: PhoneCallWindowAnalysis?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            if (src == null) {
                return null
            }

            // download and upload are always written, with no validity check, unlike the windows
            // in the outer serializer. Each one goes through
            // PhoneCallConsumptionAnalysisSerializer because the declared interface class is
            // passed to toJsonTree.
            return JsonObject().apply {
                add("download", gson.toJsonTree(src.download, PhoneCallConsumptionAnalysis::class.java))
                add("upload", gson.toJsonTree(src.upload, PhoneCallConsumptionAnalysis::class.java))
            }
        }

        /**
         * An absent side becomes PhoneCallConsumptionAnalysis.Empty. A present side must be a JSON
         * object and is parsed by the companion Gson, which produces a
         * DeserializedPhoneCallConsumptionAnalysis for it.
         */
        class DeserializedPhoneCallWindowAnalysis(json: JsonObject): PhoneCallWindowAnalysis {
            override val download: PhoneCallConsumptionAnalysis =
                json.get("download")?.asJsonObject?.let { PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(it, PhoneCallConsumptionAnalysis::class.java) } ?: PhoneCallConsumptionAnalysis.Empty
            override val upload: PhoneCallConsumptionAnalysis =
                json.get("upload")?.asJsonObject?.let { PhoneCallBitrateInfoSerializer.Companion.gson.fromJson(it, PhoneCallConsumptionAnalysis::class.java) } ?: PhoneCallConsumptionAnalysis.Empty

        }

    }
}
