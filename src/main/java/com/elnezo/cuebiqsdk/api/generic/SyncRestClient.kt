/*
 * Declares a blocking HTTP client that returns a response or a ClientError.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import okhttp3.Request

interface SyncRestClient {
    /** Sends [request] on the calling thread. */
    fun executeSyncCall(request: Request): QTry<RestClientResponse, ClientError>
}
