/*
 * Keeps one model value in memory, backed by a JSON file that may hold an older format of that
 * model. At construction the accessors are read newest to oldest, and the first success becomes
 * the cached value. If every read fails, the default stays and the failure is only logged. Later
 * reads come from memory, and writes go only to the newest accessor, updating the cache on
 * success. The companion builds one storage per model, pairing a file name in the given directory
 * with its versioned raw formats.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionReceiverStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.GAIDRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.InfoListRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.RegulationConsentRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.ServerSynchronizationStatusRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.SettingsRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.SettingsRawV3
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.parsing.ElnezoGsonParser
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CoverageRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.FlushStateRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.GAIDRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.InfoListRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.RegulationConsentRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.ServerSynchronizationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SettingsRawV1
import com.elnezo.cuebiqsdk.utils.NonEmptyList
import java.io.File

/**
 * Every accessor in the list must decode into the same Model. The head is the format used for all
 * writes, and the tail is only a read fallback.
 */
class CacheStorage<Model>(
        defaultValue: Model,
        private val resourceAccessorListNewestToOldest: NonEmptyList<ResourceAccessor<Model>>
    ) : Storage<Model> {

    /**
     * Starts as defaultValue and is replaced only by a successful read in init or a successful
     * write, so a failed load never changes it.
     */
    private var _currentValue: Model = defaultValue

    /**
     * Runs during construction, so creating a CacheStorage reads from disk. Example for settings:
     * V3 is tried first; if it fails, V2 is tried, then V1 with the raw parser. A V2 success skips
     * V1 and becomes the cached value, and only the last failure reaches logReadError.
     */
    init {
        // the newest accessor is read first, older ones are only tried when the previous read fails
        resourceAccessorListNewestToOldest.tail.fold(resourceAccessorListNewestToOldest.head.read()) { result, accessor ->
            result.or(accessor.read)
        }
            .onSuccess(::storeCurrentValue)
            .onFailure(CacheStorage.Companion::logReadError)
    }

    private fun storeCurrentValue(value: Model) {
        this._currentValue = value
    }

    /**
     * The Unit parameter takes the head write's result so the call fits its success type; it is
     * not used.
     */
    private fun storeWrittenValue(value: Model, nothing: Unit) {
        this._currentValue = value
    }

    /**
     * Never reads storage again, so changes made to the files outside this instance are not seen
     * until a new CacheStorage is built.
     */
    override val currentValue: Model
        get() {
            return _currentValue
        }

    /**
     * Values equal by equals return success without touching disk. On a failed write the cached
     * value stays as it was, and the error is both logged and returned.
     */
    override fun write(data: Model): QTry<Unit, ElnezoError> = if (_currentValue == data) {
        QTry.success(Unit)
    } else {
        // Only the newest format is written, so a value that was loaded through an older accessor
        // is stored in the newest format only on the next write of a different value.
        val head = this.resourceAccessorListNewestToOldest.head
        head.write(data)
            .onSuccess { storeWrittenValue(data, it) }
            .onFailure(CacheStorage.Companion::logWriteError)
    }

    companion object {

        /**
         * Write failures are logged as errors with the cause attached, while read failures are
         * logged at info level because the default value covers them.
         */
        private fun logWriteError(e: ElnezoError) {
            current.internalLogger()
                .error("unable to write data using accessor due to: " + e.message, e)
        }

        private fun logReadError(e: ElnezoError) {
            current.internalLogger().info(
                "read from accessor failed due to: ${e.message}"
            )
        }


        /**
         * Each factory body is a lambda invoked at once, so every call builds a fresh instance and
         * reads its file again. The older accessors use the same file name as the newest one and
         * differ only in raw type and parser.
         */
        fun buffer(fileDir: File): CacheStorage<InfoList> = {
            CacheStorage(
                InfoList(),
                NonEmptyList(
                    fileAccessor(fileDir, "info_list", InfoListRawV2.conversion, InfoListRawV2::class.java),
                    listOf(
                        fileAccessor(
                            fileDir,
                            "info_list",
                            InfoListRawV1.conversion,
                            InfoListRawV1::class.java,
                            ElnezoGsonParser.forRaw
                        )
                    )
                )
            )
        }()

        /**
         * Has a single accessor and so no fallback: any read failure leaves
         * CollectionReceiverStatus.default in place.
         */
        fun collectionReceiverStatus(fileDir: File): CacheStorage<CollectionReceiverStatus> = {
            CacheStorage(
                CollectionReceiverStatus.default,
                NonEmptyList(
                    fileAccessor(
                        fileDir,
                        "should_attach_if_allowed",
                        CollectionReceiverStatusRawV1.conversion,
                        CollectionReceiverStatusRawV1::class.java
                    )
                )
            )
        }()

        /**
         * Same single-accessor shape, so a failed read keeps CollectionStatus.default.
         */
        fun collectionStatus(fileDir: File): CacheStorage<CollectionStatus> = {
            CacheStorage(
                CollectionStatus.default,
                NonEmptyList(
                    fileAccessor(
                        fileDir,
                        "collection_status",
                        CollectionStatusRawV1.conversion,
                        CollectionStatusRawV1::class.java
                    )
                )
            )
        }()

        fun coverage(fileDir: File): CacheStorage<Coverage> = {
            CacheStorage(
                Coverage.closedWithRequestNextAtInThePast(),
                NonEmptyList(
                    fileAccessor(fileDir, "coverage", CoverageRawV2.conversion, CoverageRawV2::class.java),
                    listOf(
                        fileAccessor(
                            fileDir,
                            "coverage",
                            CoverageRawV1.conversion,
                            CoverageRawV1::class.java,
                            ElnezoGsonParser.forRaw
                        )
                    )
                )
            )
        }()

        fun flushState(fileDir: File): CacheStorage<FlushState> = {
            CacheStorage(
                FlushState.ended(),
                NonEmptyList(
                    fileAccessor(fileDir, "flush_state", FlushStateRawV2.conversion, FlushStateRawV2::class.java),
                    listOf(
                        fileAccessor(
                            fileDir,
                            "flush_state",
                            FlushStateRawV1.conversion,
                            FlushStateRawV1::class.java,
                            ElnezoGsonParser.forRaw
                        )
                    )
                )
            )
        }()

        /**
         * GAID.Unavailable is kept when neither the V2 nor the V1 format of the gaid file can be
         * read.
         */
        fun gaid(fileDir: File): CacheStorage<GAID> = {
            CacheStorage(
                GAID.Unavailable,
                NonEmptyList(
                    fileAccessor(fileDir, "gaid", GAIDRawV2.conversion, GAIDRawV2::class.java),
                    listOf(
                        fileAccessor(
                            fileDir,
                            "gaid",
                            GAIDRawV1.conversion,
                            GAIDRawV1::class.java,
                            ElnezoGsonParser.forRaw
                        )
                    )
                )
            )
        }()

        fun regulationConsent(fileDir: File): CacheStorage<RegulationConsent> = {
            CacheStorage(
                RegulationConsent(RegulationStatus.NeverAnswered),
                NonEmptyList(
                    fileAccessor(
                        fileDir,
                        "regulation_consent",
                        RegulationConsentRawV2.conversion,
                        RegulationConsentRawV2::class.java
                    ),
                    listOf(
                        fileAccessor(
                            fileDir,
                            "regulation_consent",
                            RegulationConsentRawV1.conversion,
                            RegulationConsentRawV1::class.java,
                            ElnezoGsonParser.forRaw
                        )
                    )
                )
            )
        }()

        fun serverSynchronization(fileDir: File): CacheStorage<ServerSynchronizationStatus> = {
            CacheStorage(
                ServerSynchronizationStatus.starting(),
                NonEmptyList(
                    fileAccessor(
                        fileDir,
                        "server_synchronization_status",
                        ServerSynchronizationStatusRawV2.conversion,
                        ServerSynchronizationStatusRawV2::class.java
                    ),
                    listOf(
                        fileAccessor(
                            fileDir,
                            "server_synchronization_status",
                            ServerSynchronizationStatusRawV1.conversion,
                            ServerSynchronizationStatusRawV1::class.java,
                            ElnezoGsonParser.forRaw
                        )
                    )
                )
            )
        }()

        /**
         * The only storage with three formats. V3 is written, V2 and then V1 are read fallbacks,
         * and only V1 uses the raw parser.
         */
        fun settings(fileDir: File): CacheStorage<Settings> = {
            CacheStorage(
                Settings.default,
                NonEmptyList(
                    fileAccessor(fileDir, "settings", SettingsRawV3.conversion, SettingsRawV3::class.java),
                    listOf(
                        fileAccessor(fileDir, "settings", SettingsRawV2.conversion, SettingsRawV2::class.java),
                        fileAccessor(
                            fileDir,
                            "settings",
                            SettingsRawV1.conversion,
                            SettingsRawV1::class.java,
                            ElnezoGsonParser.forRaw
                        )
                    )
                )
            )
        }()
    }
}
