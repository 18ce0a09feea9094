// Library internals that no app path reaches, moved verbatim from ServiceHelper.kt; this file stays out of the build.
package net.peltetix.compass.support

import android.content.Context
import android.os.Looper
import android.provider.Settings

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk

import dramerex.ck
import dramerex.d21
import dramerex.dt
import dramerex.g20
import dramerex.p24
import dramerex.ra3
import dramerex.rp
import dramerex.se4
import dramerex.t41
import dramerex.u21
import dramerex.um1
import dramerex.v21
import dramerex.vh0
import dramerex.vx1

import com.google.gson.GsonBuilder

import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

class ServiceHelperLibrary {

    /**
     * Each constructor passes its own fixed Int to the delegated constructor: 15 here, 4 and 7
     * below.
     */
    constructor(quirks: ItemList) : this(15) {
        quirks.containsInstanceOf(UseTorchAsFlashQuirk::class.java)
    }

    constructor(session: Session, precomputed: PrecomputedBase) : this(4)

    constructor(marker: UnreachableCode) : this(7)

    override fun iterator(splitter: TextSplitter, sequence: CharSequence): Iterator<Any> = SplitStrategy(splitter, sequence)

    companion object {

        @JvmStatic
        fun merge(target: Any, source: Any): vx1 {
            // Both arguments must be vx1 instances; anything else throws ClassCastException before
            // any work is done.
            var merged = target as vx1
            val addition = source as vx1
            // An empty source returns target unchanged. Otherwise the result may be a different
            // object from target, so callers must use the return value.
            if (!addition.isEmpty()) {
                // If merged.d() returns false, the addition goes into the result of merged.f()
                // rather than into target, and that result is returned.
                if (!merged.d()) {
                    merged = merged.f()
                }
                merged.a(addition)
            }
            return merged
        }

        @JvmStatic
        fun getHashedAndroidId(context: Context): String? {
            val cache = t41.h
            // The cache is read first, so once a value is stored the emulator check and the
            // settings lookup are skipped on later calls.
            val cached = cache.get() as String?
            if (cached != null) return cached
            val emulator = DeviceChecks.isEmulator()
            // Emulators, and devices with no android_id, get this fixed value instead of a hash.
            var hashed: String? = "B3EEABB8EE11C2BE770B684D95219ECB"
            if (!emulator) {
                val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
                if (!androidId.isNullOrEmpty()) {
                    // The id is passed through md5Hex here, so the raw android_id is never cached
                    // or returned.
                    hashed = md5Hex(androidId)
                }
            }
            cache.set(hashed)
            // Returns what the cache holds after the set, so a value cached earlier is the one
            // handed back.
            return cache.get() as String?
        }

        @JvmStatic
        fun extractFirstCapture(s: String): String? {
            val match = TextPattern.findMatch(t41.j, s)
            // Any null along the chain, whether no match, no groups or no group 1, gives null
            // instead of an exception.
            return match?.groups?.group(1)?.value
        }

        @JvmStatic
        fun createApiClient(s: String): ApiClient? {
            // Connections time out after 10 s.
            val builder = OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).addInterceptor(RequestInterceptor(s))
            val platform = RuntimePlatform.current
            val converterFactories = ArrayList<Any>()
            val adapterFactories = ArrayList<Any>()
            val client = builder.build()
            Objects.requireNonNull(client, "client == null")
            converterFactories.add(DefaultConverters(1))
            // setLenient lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names.
            val gson = GsonBuilder().setLenient().create()
            if (gson == null) {
                NullChecks.reportNull("gson == null")
                return null
            }
            converterFactories.add(GsonConverters(gson))
            val url: HttpUrl = "https://api.example".toHttpUrl()
            Objects.requireNonNull(url, "baseUrl == null")
            val segments = url.pathSegments
            // OkHttp's path segments end with an empty string only when the path ends in a slash:
            // "/v1" gives ["v1"] and is rejected, "/v1/" gives ["v1", ""] and passes.
            if ("" != segments[segments.size - 1]) {
                Logger2.valueError(url, "baseUrl must end in /: ")
                return null
            }
            val executor: Executor = platform.callbackExecutor()
            val adapters = ArrayList(adapterFactories)
            val executorAdapters = ExecutorCallAdapters(executor)
            // Adapter order is whatever adapterFactories held, none here, then
            // FutureAdapters.instance, then the adapters bound to the callback executor.
            adapters.addAll(listOf(FutureAdapters.instance, executorAdapters))
            // Two converter factories are collected above, so capacity is 4, matching what is
            // added: CoreConverters, DefaultConverters(1), GsonConverters and
            // DefaultConverters.shared, in that order.
            val capacity = converterFactories.size + 2
            val converters = ArrayList<Any>(capacity)
            val coreConverters = CoreConverters()
            coreConverters.enabled = true
            converters.add(coreConverters)
            converters.addAll(converterFactories)
            converters.addAll(Collections.singletonList(DefaultConverters.shared))
            // The lists are made read-only before being passed to RestClient.
            val readOnlyConverters = Collections.unmodifiableList(converters)
            val readOnlyAdapters = Collections.unmodifiableList(adapters)
            val restClient = RestClient(client, url, readOnlyConverters, readOnlyAdapters, executor)
            // The interface check comes first because Proxy can implement only interfaces.
            if (ApiService::class.java.isInterface) {
                val deque = ArrayDeque<Class<*>>(1)
                deque.add(ApiService::class.java)
                // Walks the interface and all its superinterfaces breadth-first, and rejects any
                // with type parameters before the proxy is built.
                while (!deque.isEmpty()) {
                    val type = deque.removeFirst()
                    if (type.typeParameters.isNotEmpty()) {
                        val message = StringBuilder("Type parameters are unsupported on ")
                        message.append(type.name)
                        if (type != ApiService::class.java) {
                            message.append(" which is an interface of ")
                            message.append(ApiService::class.java.name)
                        }
                        val text = message.toString()
                        throw IllegalArgumentException(text)
                    }
                    // No visited set is kept, so an interface inherited along two paths is
                    // examined once per path.
                    Collections.addAll(deque, *type.interfaces)
                }
                // Every method call on the returned service goes to ServiceInvocationHandler,
                // which holds the RestClient.
                val proxy = Proxy.newProxyInstance(
                    ApiService::class.java.classLoader,
                    arrayOf<Class<*>>(ApiService::class.java),
                    ServiceInvocationHandler(restClient)
                )
                val service = proxy as ApiService
                return ApiClient(service)
            } else {
                Failures.illegalArgument("API declarations must be interfaces.")
            }
            return null
        }

    }

    override fun byteAt(source: se4, index: Int): Byte = source.a(index)

    override fun subByteString(source: se4, start: Int, end: Int): se4 {
        // Requires 0 <= start <= end <= size, otherwise IndexOutOfBoundsException. The copy covers
        // [start, end).
        if (start < 0 || start > end) throw IndexOutOfBoundsException()
        val bytes = source.a
        // An end beyond the backing array's size skips this branch and reaches the throw below.
        if (end <= bytes.size) {
            if (start > end || end > bytes.size) throw IndexOutOfBoundsException()
            // For a 10-byte source, start 2 and end 5 copy 3 bytes, indexes 2, 3 and 4.
            val copy = se4.a(bytes, start, end - start)
            return se4(copy)
        }
        throw IndexOutOfBoundsException()
    }

    /**
     * Unknown numbers map to g20.UNRECOGNIZED, never null.
     */
    override fun get2(number: Int): Any? = (g20.a(number)) ?: g20.UNRECOGNIZED

    suspend fun fetchWithRetry(timeoutMillis: Long, block: Converter): Any? {
        // Only OperationCancelledException is turned into a result: a normal result comes back
        // wrapped in u21, the cancellation in v21 after it is reported, and any other exception
        // reaches the caller.
        try {
            val task = dt(block, null, 2)
            val result = NavigationUtils.runWithTimeout(timeoutMillis, task)
            return u21(result)
        } catch (gy: OperationCancelledException) {
            val failure = v21(gy, 1)
            val reporter = p24.a()
            val config = reporter.e()
            config.m = false
            reporter.a(gy)
            return failure
        }
    }

    suspend fun createAdView(source: um1): WrappedAdView {
        val dispatcher = (d21.a() as vh0).x.get() as DispatcherContext
        val adContainer: ra3
        // The container is built inline only on the main thread. Otherwise the work goes through
        // switchContext on the dispatcher.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val config = source.l()
            val view = source.m
            val context = view.context
            // requireNonNull makes a view without a context fail here with NullPointerException
            // instead of inside ra3.
            val container = ra3(Objects.requireNonNull(context), config)
            // The source's view must not already have a parent, since Android's addView throws
            // IllegalStateException for a view that has one.
            container.addView(view)
            adContainer = container
        } else {
            val switched = Coroutines.switchContext(dispatcher, ck(source, null, 19))
            // The cast assumes switchContext returns an ra3; any other type throws
            // ClassCastException.
            adContainer = switched as ra3
        }
        val wrapped = rp(source, adContainer)
        // Both branches meet here: source and container are wrapped in rp and then in
        // WrappedAdView.
        return WrappedAdView(wrapped)
    }
}
