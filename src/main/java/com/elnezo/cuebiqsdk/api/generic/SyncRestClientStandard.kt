/*
 * Runs requests on the caller's thread through OkHttp and turns the response, whatever its code,
 * into a RestClientResponse.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap
import okhttp3.OkHttpClient
import okhttp3.Request

internal class SyncRestClientStandard internal constructor(
    private val client: OkHttpClient
) : SyncRestClient {

    /**
     * Any Exception from the call or from reading the body becomes a Failure carrying the
     * exception message; an HTTP error code still yields a Success.
     */
    override fun executeSyncCall(request: Request): QTry<RestClientResponse, ClientError> =
        QTry.catching({ e -> ClientError.failed("request failed: ${e.message}") }) {
            // use closes the response when the block ends, so the body has to be read to a String
            // inside it.
            client.newCall(request).execute().use { response ->
                RestClientResponse(
                    response.code,
                    response.body?.string(),
                    response.headers.toCaseInsensitiveMap() ?: CaseInsensitiveMap(emptyMap()),
                    response.buildResponseStatus()
                )
            }
        }
}
