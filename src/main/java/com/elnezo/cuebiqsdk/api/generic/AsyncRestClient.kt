/*
 * Declares a callback-based HTTP client; the outcome, a response or a ClientError, reaches the
 * caller through the action.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import okhttp3.Request

interface AsyncRestClient {
    /** Sends [request] in the background and hands its outcome to [action]. */
    fun executeAsyncCall(request: Request, action: (QTry<RestClientResponse, ClientError>) -> Unit)
}
