/*
 * Describes the HTTP method and payload of a request and turns a URL into a matching OkHttp
 * Request.Builder, wrapping failures in QTry instead of throwing.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import java.net.URL
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

sealed class HttpAction {
    data class Post(
        val body: String,
        val contentType: StandardMediaType
    ) : HttpAction()
    data class Patch(
        val body: String,
        val contentType: StandardMediaType
    ) : HttpAction()
    data class Get(
        val queryParameters: Map<String, String> = emptyMap()
    ) : HttpAction()


    /**
     * POST and PATCH encode the body with the media type from contentType. GET sets no method
     * explicitly and relies on the builder defaulting to GET.
     */
    fun getRequestBuilder(url: URL): QTry<Request.Builder, ElnezoError> =
        when (this) {
            is Post -> QTry.catching {
                Request.Builder()
                    .post(body.toRequestBody(contentType.invoke()))
                    .url(url)
            }
            is Patch -> QTry.catching {
                Request.Builder()
                    .patch(body.toRequestBody(contentType.invoke()))
                    .url(url)
            }
            is Get -> {
                // the URL may not be convertible to an HttpUrl
                val httpUrl = url.toHttpUrlOrNull()
                // For example, a URL whose scheme is not http or https yields null here, so the
                // Get branch fails without building anything.
                val parsed: QTry<HttpUrl, ElnezoError> =
                    if (httpUrl != null) QTry.success(httpUrl)
                    else QTry.failure(ElnezoError.generic(Exception("HttpUrl couldn't be generated with $url")))
                // Query parameters are appended only after a successful parse, and building the
                // Request.Builder is guarded separately by catching.
                parsed.map { httpUrl -> addQueryParameters(httpUrl.newBuilder(), queryParameters).build() }
                    .flatMap { QTry.catching { Request.Builder().url(it) } }
            }
        }

}
