/*
 * Reads settings left in two SharedPreferences files by an older layout, turns them into a
 * MigrationModel, and can wipe both files afterwards. Both public actions return lambdas rather
 * than doing the work, so reading or clearing happens only when the caller invokes them. Each old
 * value is read separately inside a catching helper. A missing or unreadable entry maps to null or
 * a fallback, so one bad entry does not stop the rest.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration

import android.content.SharedPreferences
import android.util.Base64
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.kotlinfeat.extension.zip
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.ResourceAccessor
import com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel.OldCoverage

object DirtyMigration {

    private const val REQUESTS_KEY = "beaudience_requests"

    /*GDPR SHARED PREF*/

    private const val GDPR_HAS_COMPLIANCE = "q_gdpr_compliance_flow_already_run"
    /**
     * Default for integer reads: a missing consent key maps to no answer, while a missing country
     * key reads as not a GDPR country.
     */
    private const val GDPR_NEVER_ANSWERED = -1
    private const val GDPR_DENIED = 0 // User not accept Gdpr
    private const val GDPR_ACCEPTED = 1// User accept Gdpr

    private const val Q_IS_GDPR_COUNTRY = "q_is_gdpr_country"
    private const val PUBLISHER_ENABLE_COLLECTION = "collection_enabled_from_publisher"
    private const val BEA_COVERAGE_STATUS = "bea_coverage_status"


    // Read ----------------------------------------------------------//

    private fun SharedPreferences.getRequestsPayload(): String? = getString(REQUESTS_KEY, null)
    private fun SharedPreferences.getGdprComplianceStatusInt() = getInt(GDPR_HAS_COMPLIANCE, GDPR_NEVER_ANSWERED)

    /**
     * Reads the same key as getGdprComplianceStatusInt, but as a boolean; getOldGDPRConsent uses
     * this read only when the int read gives no status.
     */
    private fun SharedPreferences.isGdprComplianceFlowAlreadyRun(): Boolean {
        return getBoolean("q_gdpr_compliance_flow_already_run", false)
    }

    private fun SharedPreferences.getIsGdprCountryInt(): Int {
        return getInt("q_is_gdpr_country", GDPR_NEVER_ANSWERED)
    }


    private fun SharedPreferences.getCoverageStatusString(): String? {
        return getString(BEA_COVERAGE_STATUS, null)
    }

    /**
     * An absent key counts as collection enabled.
     */
    private fun SharedPreferences.isCollectionEnabledFromPublisher(): Boolean =
        getBoolean(PUBLISHER_ENABLE_COLLECTION, true)

    // Clear ----------------------------------------------------------//
    private fun clearBothPrefs(sharedPref: SharedPreferences, obscuredSharedPref: SharedPreferences) {
        // apply() clears the in-memory values at once and writes to disk asynchronously.
        sharedPref.edit().clear().apply()
        obscuredSharedPref.edit().clear().apply()
    }

    // Actions ----------------------------------------------------------//

    fun getClearOldSharedPref(
        sharedPref: SharedPreferences,
        obscuredSharedPreferences: SharedPreferences
    ) = {
        clearBothPrefs(sharedPref, obscuredSharedPreferences)
    }


    /**
     * Returns a function; nothing is read until it is invoked.
     */
    fun getMigrationModel(
        sharedPrefAccessor: ResourceAccessor<InfoList>,
        sharedPref: SharedPreferences,
        obscuredSharedPreferences: SharedPreferences
    ) = {
        buildMigrationModel(
            obscuredSharedPreferences,
            sharedPref,
            sharedPrefAccessor
        )
    }

    private fun buildMigrationModel(
        obscuredSharedPref: SharedPreferences,
        sharedPref: SharedPreferences,
        accessor: ResourceAccessor<InfoList>
    ): MigrationModel {

        // The obscured file is preferred; the plain file is used only when the obscured one has no
        // usable payload.
        val oldPayload = obscuredSharedPref.retrieveOldPayload()
            ?: sharedPref.retrieveOldPayload()

        val allowCollection = QTry.catching { sharedPref.isCollectionEnabledFromPublisher() }
        // An empty list is treated like a failed read, so infoList is null in both cases.
        val oldInfos = accessor.read().getOrNull()?.takeIf { it.list.isNotEmpty() }
        // Coverage is known only when both values are present; for example "CHECKED" with country
        // int 1 gives known(true, true), while an absent coverage string falls back to unknown.
        val oldCoverage = sharedPref.retrieveOldCoverageStatus()
            .zip(sharedPref.retrieveOldIsGdpr())?.let {
                OldCoverage.known(it.value1, it.value2)
            } ?: OldCoverage.unknown()

        return MigrationModel(
            payload = oldPayload,
            infoList = oldInfos,
            allowedCollectionFromPublisher = allowCollection.getOrNull(),
            gdprConsent = sharedPref.getOldGDPRConsent(),
            coverage = oldCoverage
        )
    }


    private fun SharedPreferences.getOldGDPRConsent(): MigrationModel.OldGdprConsentStatus {
        // The int read is tried first: 0 gives Denied and 1 gives Granted. Any other int falls
        // through to the boolean read, where true gives Granted and false gives nothing, which
        // leaves NeverAnswered.
        val gdprNotAnswered = retrieveConsentStatusFromInt() ?: retrieveConsentStatusFromBool()
        return gdprNotAnswered ?: MigrationModel.OldGdprConsentStatus.NeverAnswered
    }

    private fun SharedPreferences.retrieveOldPayload(): String? {
        // Blank payloads are treated as absent, and a payload that fails to decode yields null
        // rather than an error.
        return nullableCatching { getRequestsPayload() }?.takeIf { it.isNotBlank() }?.let { decrypt(it).getOrNull() }
    }

    private fun SharedPreferences.retrieveOldCoverageStatus(): Boolean? {
        val rawString = QTry.catching {
            getCoverageStatusString()
        }.getOrNull()
        // Any stored string other than exactly "CHECKED" means false; only a missing or unreadable
        // value gives null.
        return rawString?.let { it == "CHECKED" }
    }

    private fun SharedPreferences.retrieveOldIsGdpr(): Boolean? {
        return QTry.catching {
            getIsGdprCountryInt()
        }.getOrNull()?.let { isGdprCountryInt ->
            isGdprCountryInt == 1
        }
    }

    private fun SharedPreferences.retrieveConsentStatusFromBool(): MigrationModel.OldGdprConsentStatus? {
        return nullableCatching {
            isGdprComplianceFlowAlreadyRun()
        }?.let {
            if (it) {
                MigrationModel.OldGdprConsentStatus.Granted
            } else {
                null
            }
        }
    }

    private fun SharedPreferences.retrieveConsentStatusFromInt(): MigrationModel.OldGdprConsentStatus? {
        return nullableCatching {
            getGdprComplianceStatusInt()
        }?.let { status ->
            when (status) {
                GDPR_DENIED -> MigrationModel.OldGdprConsentStatus.Denied
                GDPR_ACCEPTED -> MigrationModel.OldGdprConsentStatus.Granted
                else -> null
            }
        }
    }


    // Operations ---------------------------------------------------------------//

    private fun String.decode() = Base64.decode(this, Base64.NO_WRAP).toString(Charsets.UTF_8)
    /**
     * Base64 decode without line wrapping, then UTF-8; an exception thrown while decoding is
     * captured in the QTry.
     */
    private fun decrypt(value: String): QTry<String, ElnezoError> = value.run { QTry.catching { decode() } }

}
