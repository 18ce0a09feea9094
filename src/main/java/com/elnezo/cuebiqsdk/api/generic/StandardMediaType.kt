/*
 * Names the media types used for request bodies; invoking an entry yields OkHttp's MediaType for
 * its text.
 */
package com.elnezo.cuebiqsdk.api.generic

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

enum class StandardMediaType(private val value: String) {
    APPLICATION_JSON("application/json; charset=utf-8");

    /**
     * Parses the stored text on each invocation and returns a newly built MediaType.
     */
    operator fun invoke(): MediaType = value.toMediaType()
}
