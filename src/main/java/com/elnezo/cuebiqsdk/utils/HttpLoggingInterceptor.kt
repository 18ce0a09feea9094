package com.elnezo.cuebiqsdk.utils

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and its response to the Android log: nothing at NONE, the lines and bodies at
 * BODY. (The okhttp3 logging-interceptor artifact is not on this build's class path.)
 */
class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BODY }

    @Volatile
    private var level = Level.NONE

    fun setLevel(level: Level): HttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val buffer = okio.Buffer()
        request.body?.writeTo(buffer)
        Log.d(TAG, "--> ${request.method} ${request.url} ${buffer.readUtf8()}")
        val response = chain.proceed(request)
        val body = response.peekBody(Long.MAX_VALUE).string()
        Log.d(TAG, "<-- ${response.code} ${response.request.url} $body")
        return response
    }

    private companion object {
        const val TAG = "SDK-http"
    }
}
