/*
 * Wraps each outgoing request body in a gzip-compressing body and sets the encoding header.
 * Requests with no body, or that already carry a Content-Encoding, pass through untouched, so
 * nothing is compressed twice.
 */
package com.elnezo.cuebiqsdk.utils

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/** Sends request bodies gzip-compressed, with "Content-Encoding: gzip". */
class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val body = original.body
        if (body == null || original.header("Content-Encoding") != null) {
            return chain.proceed(original)
        }
        val compressed = original.newBuilder()
            .header("Content-Encoding", "gzip")
            .method(original.method, gzip(body))
            .build()
        return chain.proceed(compressed)
    }

    private fun gzip(body: RequestBody): RequestBody = object : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        // -1 tells OkHttp the length is unknown, because the compressed size exists only after the
        // body has been written.
        override fun contentLength(): Long = -1

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = GzipSink(sink).buffer()
            body.writeTo(gzipSink)
            // Closing writes the gzip trailer. Without it the receiver gets a truncated stream.
            gzipSink.close()
        }
    }
}
