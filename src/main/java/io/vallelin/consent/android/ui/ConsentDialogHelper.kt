/*
 * Stateless helpers for a consent dialog. Accept and decline both go through submitConsent, which
 * passes the dialog's UI metadata and a ConsentType to the contract held in its config. The launch
 * methods open URLs or settings from an Activity. Recommended UI info is read from the
 * ConsentNetworkService cache first and is otherwise fetched through the same contract.
 */
package io.vallelin.consent.android.ui

import android.app.Activity
import android.content.Intent

import io.vallelin.consent.android.ConsentAndroidUtils
import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.consent.network.Sources
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.utils.logging.xLog

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Sources
object ConsentDialogHelper {


    @JvmStatic
    fun accept(
        consentDialogContract: ConsentDialogContract,
        resultCallback: ResultCallback<SubmitConsentResult>
    ) {
        submitConsent(ConsentType.CONSENTED, consentDialogContract, resultCallback)
    }

    @JvmStatic
    fun decline(
        consentDialogContract: ConsentDialogContract,
        resultCallback: ResultCallback<SubmitConsentResult>
    ) {
        submitConsent(ConsentType.NON_CONSENT, consentDialogContract, resultCallback)
    }

    @JvmStatic
    fun launchDoNotSellUrl(activity: Activity, url: String) = sendToUrl(activity, url)

    @JvmStatic
    fun launchPrivacyUrl(activity: Activity, url: String) = sendToUrl(activity, url)

    @JvmStatic
    fun launchSettingsOrUrl(activity: Activity, url: String?) {
        runCatching {
            when {
                // A null url opens the ADS_PRIVACY settings intent action instead; failures such
                // as no activity handling the intent are caught and logged.
                url == null -> activity.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                else -> sendToUrl(activity, url)
            }
        }.onFailure {
            xLog.d(it)
        }
    }

    @JvmStatic
    fun sendToUrl(activity: Activity, url: String) {
        // Any exception thrown while starting the activity is caught here and not passed on, so
        // launchDoNotSellUrl and launchPrivacyUrl never throw from launching.
        runCatching {
            ConsentAndroidUtils.startActivityForActionViewUri(activity, url)
        }

    }


    suspend fun getRecommendedUiElementsResult(
        contract: ConsentDialogContract
    ): RecommendedUiInfoResult {

        // With no cached value, this suspends until the contract's callback fires; the callback
        // must fire exactly once, since a second resume throws and no call at all leaves the
        // coroutine suspended.
        return ConsentNetworkService.getCachedRecommendedUiElementsOrNull() ?: suspendCoroutine{ continuation ->
            contract.config.androidValleLinConsentContract.getRecommendedUiInfo(ResultCallback {
                continuation.resume(it)
            })

        }

    }


    /**
     * A null metadata list is submitted as an empty list rather than failing.
     */
    fun submitConsent(
        consentType: ConsentType,
        consentDialogContract: ConsentDialogContract,
        resultCallback: ResultCallback<SubmitConsentResult>
    ) = consentDialogContract.config.androidValleLinConsentContract
        .submitConsent(consentDialogContract.getUiMetadataList() ?: emptyList(), consentType, resultCallback)



}
