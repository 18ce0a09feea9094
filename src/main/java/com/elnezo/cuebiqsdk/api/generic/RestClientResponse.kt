/*
 * Wraps an OkHttp response as plain data: code, body text, headers and a coarse status class
 * derived from the code.
 */
package com.elnezo.cuebiqsdk.api.generic

import com.elnezo.cuebiqsdk.utils.CaseInsensitiveMap
import okhttp3.Headers
import okhttp3.Response

/**
 * body is null when the response had no body.
 */
data class RestClientResponse(
    val code: Int,
    val body: String?,
    val headers: CaseInsensitiveMap<String>,
    val status: ResponseStatus
)

/**
 * The status classes used for HTTP codes; OTHER covers anything outside 200 to 599.
 */
enum class ResponseStatus { SUCCESS, REDIRECT, CLIENT_ERROR, SERVER_ERROR, OTHER }

/**
 * Buckets by hundreds: 204 gives SUCCESS, 404 CLIENT_ERROR, 503 SERVER_ERROR, while 1xx codes and
 * 600 or above give OTHER.
 */
internal fun Response.buildResponseStatus(): ResponseStatus = when (code) {
    in 200..299 -> ResponseStatus.SUCCESS
    in 300..399 -> ResponseStatus.REDIRECT
    in 400..499 -> ResponseStatus.CLIENT_ERROR
    in 500..599 -> ResponseStatus.SERVER_ERROR
    else -> ResponseStatus.OTHER
}

/** Each header name with its last value. */
internal fun Headers.toCaseInsensitiveMap(): CaseInsensitiveMap<String>? =
    CaseInsensitiveMap(names().associateWith { name -> get(name) ?: "" })
