/*
 * Defines a bundle of environment accessors (device data, time, randomness, HTTP clients, parsing,
 * logging, background execution) and a factory that wires them to real Android and JVM sources.
 * Every member is a function, so callers read values through calls, and a different environment
 * can supply other lambdas. `standard()` first builds shared resources (one executor, one OkHttp
 * client, two loggers), then returns a `Global` whose lambdas close over them.
 */
package com.elnezo.cuebiqsdk

import android.os.Build
import com.elnezo.cuebiqsdk.api.generic.AsyncRestClient
import com.elnezo.cuebiqsdk.api.generic.AsyncRestClientStandard
import com.elnezo.cuebiqsdk.api.generic.HttpHeader
import com.elnezo.cuebiqsdk.api.generic.StandardMediaType
import com.elnezo.cuebiqsdk.api.generic.SyncRestClient
import com.elnezo.cuebiqsdk.api.generic.SyncRestClientStandard
import com.elnezo.cuebiqsdk.kotlinfeat.extension.millisToSeconds
import com.elnezo.cuebiqsdk.kotlinfeat.extension.toBase64
import com.elnezo.cuebiqsdk.parsing.JacksonParser
import com.elnezo.cuebiqsdk.parsing.JsonParser
import com.elnezo.cuebiqsdk.utils.GzipRequestInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import com.elnezo.cuebiqsdk.utils.logger.INTERNAL_LOG_LEVEL
import com.elnezo.cuebiqsdk.utils.logger.LogLevel
import com.elnezo.cuebiqsdk.utils.logger.Logger
import com.elnezo.cuebiqsdk.utils.logger.internalLogger
import com.elnezo.cuebiqsdk.utils.logger.publisherLogger
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.random.Random

/**
 * Because each field is a function, values such as locale, timezone or date are read again at
 * every call rather than fixed at construction. `isAtLeastAPI21` is the only `var`, so it alone
 * can be replaced on an existing instance.
 */
data class Global(
        val locale: () -> Locale,
        val osVersion: () -> Int,
        val elnezoSDKVersion: () -> String,
        val elnezoSDKURLNameVersion: () -> String,
        val timezone: () -> String?,
        val timezoneOffset: () -> Long,
        val phoneManufacturer: () -> String,
        val phoneBrand: () -> String,
        val phoneModel: () -> String,
        val phoneProductName: () -> String,
        val defaultHeaders: () -> Set<HttpHeader>,
        val apiBaseUrl: () -> URL,
        val syncRestClient: () -> SyncRestClient,
        val asyncRestClient: () -> AsyncRestClient,
        val jsonParser: () -> JsonParser,
        val toBase64: (String) -> String,
        val date: () -> Date,
        val randomNumberBetween: (Int, Int) -> Int,
        val executeOperation: (() -> Unit) -> Unit,
        var isAtLeastAPI21: () -> Boolean,
        val publisherLogger: () -> Logger,
        val internalLogger: () -> Logger
) {
    companion object {

        // both the contextual and the injected environment must be set
        internal val isInitialized: Boolean
            get() = arCurrentContextual.get() != null
                    && arCurrentInjected.get() != null

        fun standard(): Global {
            // A single worker thread runs operations passed to `executeOperation` one at a time,
            // in submission order.
            val threadPool = Executors.newSingleThreadExecutor()

            val clientBuilder = okhttp3.OkHttpClient.Builder()
            // Interceptors run in the order added, so the gzip interceptor comes before the
            // logging one.
            clientBuilder.addInterceptor(GzipRequestInterceptor())
            val interceptorLogger = HttpLoggingInterceptor()

            // Any internal log level other than NONE turns on full body logging for every request.
            clientBuilder.addInterceptor(interceptorLogger.setLevel(
                    if (INTERNAL_LOG_LEVEL == LogLevel.NONE) {
                        HttpLoggingInterceptor.Level.NONE
                    } else {
                        HttpLoggingInterceptor.Level.BODY
                    }))
            val okHttpClient = clientBuilder.build()

            // Both REST clients share the one OkHttpClient, and with it the same connection pool
            // and interceptors.
            val syncRestClient = SyncRestClientStandard(okHttpClient)
            val asyncRestClient = AsyncRestClientStandard(okHttpClient)
            val internalLog = internalLogger("SDK-debug")
            val publisherLog = publisherLogger("ElnezoSDK")


            // Clients, loggers and the executor are created once above, so their lambdas return
            // the same instances on every call. `randomNumberBetween` excludes `max`: (1, 5)
            // yields 1 to 4, and it throws when max <= min. `executeOperation` drops the Future
            // that `submit` returns. The timezone offset uses `rawOffset`, which leaves out
            // daylight saving.
            return Global(
                    { Locale.getDefault() },
                    { Build.VERSION.SDK_INT },
                    { "7.0.14" },
                    { "70014" },
                    { TimeZone.getDefault()?.id },
                    { TimeZone.getDefault()?.rawOffset!!.millisToSeconds() },
                    { Build.MANUFACTURER },
                    { Build.BRAND },
                    { Build.MODEL },
                    { Build.PRODUCT },
                    { setOf(HttpHeader.Accept(StandardMediaType.APPLICATION_JSON), HttpHeader.ContentType(StandardMediaType.APPLICATION_JSON)) },
                    { URL("") },
                    { syncRestClient },
                    { asyncRestClient },
                    { JacksonParser.jsonParser },
                    { string -> string.toBase64() },
                    { Date() },
                    { min, max -> Random.nextInt(min, max) },
                    { action: () -> Unit -> threadPool.submit { action() } },
                    { true },
                    { publisherLog },
                    { internalLog }
            )
        }

    }
}
