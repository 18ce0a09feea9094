/*
 * Adapts the consent operations of a ConsentContract into callback-style calls for Android
 * callers. Each public method launches a coroutine in the given scope, which defaults to
 * GlobalScope, calls the matching contract method there and then switches to mainDispatcher to
 * hand the result to the caller's ResultCallback. The methods return before that work finishes.
 * They share no state beyond the three constructor references, so separate calls run independently
 * and their callbacks may arrive in any order.
 */
package io.vallelin.consent.network

import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An internal implementation of the [AndroidValleLinConsentContract] that delivers results
 * through callbacks.
 */
internal open class InternalAndroidValleLinConsent(

    /**
     * A reference to the [ConsentContract].
     */
    override val coroutines: ConsentContract,

    /**
     * A reference to the main thread's [CoroutineDispatcher].
     */
    val mainDispatcher: CoroutineDispatcher,

    /**
     * A reference to a [CoroutineScope].
     */
    val scope: CoroutineScope = GlobalScope
) : AndroidValleLinConsentContract {

    /**
     * @see [ConsentContract.getRecommendedUiInfo]
     */
    override fun getRecommendedUiInfo(resultCallback: ResultCallback<RecommendedUiInfoResult>) {
        // The Job returned by launch is dropped, so a caller cannot cancel a single request;
        // cancelling scope is the only way to stop it.
        scope.launch {
            // If this call throws, the coroutine ends before reaching the callback, so
            // resultCallback is never invoked and the exception is left to the scope.
            val result = coroutines.getRecommendedUiInfo()
            // Switching to mainDispatcher runs onResult on that dispatcher no matter which thread
            // scope used for the request.
            withContext(mainDispatcher) { resultCallback.onResult(result) }
        }
    }

    /**
     * @see [ConsentContract.getCurrentJurisdictionInfo]
     */
    override fun getCurrentJurisdictionInfo(resultCallback: ResultCallback<CurrentJurisdictionInfoResult>) {
        scope.launch {
            val result = coroutines.getCurrentJurisdictionInfo()
            withContext(mainDispatcher) { resultCallback.onResult(result) }
        }
    }

    /**
     * @see [ConsentContract.submitConsent]
     */
    override fun submitConsent(shownUiMetadataList: List<UiMetadataContract>,
                               consentType: ConsentType,
                               resultCallback: ResultCallback<SubmitConsentResult>) {
        scope.launch {
            val result = coroutines.submitConsent(shownUiMetadataList, consentType)
            withContext(mainDispatcher) { resultCallback.onResult(result) }
        }
    }

    /**
     * @see [ConsentContract.getUserConsentStatuses]
     */
    override fun getUserConsentStatuses(resultCallback: ResultCallback<ConsentStatusesResult>) {
        scope.launch {
            val result = coroutines.getUserConsentStatuses()
            withContext(mainDispatcher) { resultCallback.onResult(result) }
        }
    }

    /**
     * @see [ConsentContract.needsUserConsent]
     */
    override fun needsUserConsent(uiMetadataList: List<UiMetadataContract>,
                                  resultCallback: ResultCallback<NeedsConsentResult>) {
        scope.launch {
            // An empty uiMetadataList is passed through unchanged, so how that case is answered
            // depends on the contract.
            val result = coroutines.needsUserConsent(uiMetadataList)
            withContext(mainDispatcher) { resultCallback.onResult(result) }
        }
    }

}
