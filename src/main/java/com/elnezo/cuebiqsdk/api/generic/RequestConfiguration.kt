/*
 * Bundles action, headers and URL and builds the final OkHttp Request: action supplies the
 * builder, then the headers are applied and build runs inside catching.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.Request

internal data class RequestConfiguration(
    private val action: HttpAction,
    private val headers: Set<HttpHeader>,
    private val url: URL
) {

    fun buildRequest(): QTry<Request, ElnezoError> =
        action.getRequestBuilder(url)
            .flatMap { builder ->
                QTry.catching {
                    headers(builder, headers).build()
                }
            }
}
