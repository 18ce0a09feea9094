package net.peltetix.compass.support

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log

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

import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import org.json.JSONObject

// kind tells which variant this instance was created as; parse() reads it to choose the locator format.
class ServiceHelper(@JvmField val kind: Byte) :
    DragEventSource, Sliceable, Searchable, Nameable, Matchable, Scrollable, Marker5, IndexedProvider, Observable2, Loggable, TypedAmount2 {

    constructor(obj: JSONObject) : this(5) {
        obj.optString("billingPeriod")
        obj.optString("priceCurrencyCode")
        obj.optString("formattedPrice")
        obj.optLong("priceAmountMicros")
        obj.optInt("recurrenceMode")
        obj.optInt("billingCycleCount")
    }

    constructor(quirks: ItemList) : this(15) {
        quirks.containsInstanceOf(UseTorchAsFlashQuirk::class.java)
    }

    constructor(session: Session, precomputed: PrecomputedBase) : this(4)

    constructor(marker: UnreachableCode) : this(7)

    fun parseAdUrl(s: String): GeohashCell {
        val cleaned = TextCleaner.clean(s)
        val pattern = GeohashCell.prefixPattern
        val prefixed = pattern.matches(TextCleaner.clean(cleaned))
        // When the prefix matched, it is stripped and a two-character locator is allowed.
        val locator = normalizeLocator(if (prefixed) Strings.trim(pattern.stripMatch(cleaned)).toString() else cleaned, prefixed)
        return GeohashCell(locator)
    }

    override fun parse(s: String): Coordinate {
        return when (kind) {
            // Only kind 0 takes the ad-URL path. Every other kind uses parseLocator, and the !!
            // throws if that returns null.
            0.toByte() -> parseAdUrl(s)
            else -> parseLocator(s)!!
        }
    }

    override fun iterator(splitter: TextSplitter, sequence: CharSequence): Iterator<Any> = SplitStrategy(splitter, sequence)

    companion object {

        @JvmField
        var instance: ServiceHelper? = null

        @JvmStatic
        fun merge(target: Any, source: Any): vx1 {
            var merged = target as vx1
            val addition = source as vx1
            // An empty source returns target unchanged. Otherwise the result may be a different
            // object from target, so callers must use the return value.
            if (!addition.isEmpty()) {
                if (!merged.d()) {
                    merged = merged.f()
                }
                merged.a(addition)
            }
            return merged
        }

        // Inserts the "ms" parameter in front of an existing adurl parameter, otherwise appends it.
        @JvmStatic
        fun addMsQueryParam(uri: Uri, ms: String): Uri {
            val url = uri.toString()
            var insertAt = Strings.indexOf(url, "&adurl", 0, false, 6)
            if (insertAt == -1) {
                insertAt = Strings.indexOf(url, "?adurl=", 0, false, 6)
            }
            return if (insertAt != -1) {
                // The cut is one past the '&' or '?', so that separator stays in front of "ms=".
                // "x?a=1&adurl=y" becomes "x?a=1&ms=V&adurl=y". Here ms is inserted as given,
                // while appendQueryParameter below percent-encodes it.
                Uri.parse(StringBuilder(url.length + 2 + ms.length + 2).append(url.substring(0, insertAt + 1)).append("ms=").append(ms).append("&").append(url.substring(insertAt + 1)).toString())
            } else {
                uri.buildUpon().appendQueryParameter("ms", ms).build()
            }
        }

        @JvmStatic
        fun getHashedAndroidId(context: Context): String? {
            val cache = t41.h
            val cached = cache.get() as String?
            if (cached != null) return cached
            val emulator = DeviceChecks.isEmulator()
            // Emulators, and devices with no android_id, get this fixed value instead of a hash.
            var hashed: String? = "B3EEABB8EE11C2BE770B684D95219ECB"
            if (!emulator) {
                val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
                if (!androidId.isNullOrEmpty()) {
                    hashed = md5Hex(androidId)
                }
            }
            cache.set(hashed)
            // Returns what the cache holds after the set, so a value cached earlier is the one
            // handed back.
            return cache.get() as String?
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // 0 is PackageManager.PERMISSION_GRANTED.
            return context.checkSelfPermission(permission) == 0
        }

        @JvmStatic
        fun findFirstGroup(regex: String, input: String): String? {
            val pattern = Pattern.compile(regex)
            val matcher: Matcher = pattern.matcher(input)
            val match = MatchFinder.findNext(matcher, 0, input)
            if (match != null) {
                val values = match.groupList()
                // Index 0 is skipped. The first non-blank value from index 1 on is returned, and
                // null if there is no match or none qualify.
                if (values.size >= 2) {
                    for (i in 1 until values.size) {
                        if (!Strings.isBlank(values[i])) return values[i]
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun extractFirstCapture(s: String): String? {
            val match = TextPattern.findMatch(t41.j, s)
            return match?.groups?.group(1)?.value
        }

        @JvmStatic
        fun md5Hex(s: String): String? {
            // A NoSuchAlgorithmException is tried once more, and null is returned after two
            // failures.
            for (i in 0 until 2) {
                try {
                    val args = arrayOfNulls<Any>(1)
                    val digest = MessageDigest.getInstance("MD5")
                    val bytes = s.toByteArray(Encodings.defaultCharset)
                    digest.update(bytes)
                    val locale = Locale.US
                    args[0] = BigInteger(1, digest.digest())
                    // BigInteger drops leading zero bytes, so "%032X" pads back to 32 upper-case
                    // hex digits. Signum 1 keeps the value non-negative.
                    return String.format(locale, "%032X", *Arrays.copyOf(args, 1))
                } catch (e: NoSuchAlgorithmException) { }
            }
            return null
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
            val gson = GsonBuilder().setLenient().create()
            if (gson == null) {
                NullChecks.reportNull("gson == null")
                return null
            }
            converterFactories.add(GsonConverters(gson))
            val url: HttpUrl = "https://api.example".toHttpUrl()
            Objects.requireNonNull(url, "baseUrl == null")
            val segments = url.pathSegments
            if ("" != segments[segments.size - 1]) {
                Logger2.valueError(url, "baseUrl must end in /: ")
                return null
            }
            val executor: Executor = platform.callbackExecutor()
            val adapters = ArrayList(adapterFactories)
            val executorAdapters = ExecutorCallAdapters(executor)
            adapters.addAll(listOf(FutureAdapters.instance, executorAdapters))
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
                    Collections.addAll(deque, *type.interfaces)
                }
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

        @JvmStatic
        fun normalizeLocator(sequence: CharSequence, allowShort: Boolean): String? {
            val trimmed = Strings.trim(sequence)
            val length = trimmed.length
            // Only even lengths from 4 (or 2 when allowShort) up to 10 are accepted, so there are
            // at most five pairs.
            if ((if (allowShort) 2 else 4) <= length && length < 11 && length % 2 == 0) {
                val cs = CharArray(length)
                val pairs = length / 2
                for (pair in 0 until pairs) {
                    val first = pair shl 1
                    val firstChar = trimmed[first]
                    val second = first + 1
                    val secondChar = trimmed[second]
                    // Pair 0 must be letters A-R and is upper-cased. Pairs 1 and 3 must be digits,
                    // since ':' follows '9'. Pairs 2 and 4 must be letters a-x and are
                    // lower-cased. For example, "fn31PR" becomes "FN31pr".
                    if (pair != 0) {
                        if (pair == 1 || pair == 3) {
                            if ('0' > firstChar || firstChar >= ':' || '0' > secondChar || secondChar >= ':') {
                                Logger2.pairError(firstChar, "Invalid Maidenhead digit pair: ", secondChar)
                                return null
                            }
                            cs[first] = firstChar
                            cs[second] = secondChar
                        } else {
                            val firstLower = Character.toLowerCase(firstChar)
                            val secondLower = Character.toLowerCase(secondChar)
                            if ('a' <= firstLower && firstLower < 'y' && 'a' <= secondLower && secondLower < 'y') {
                                cs[first] = firstLower
                                cs[second] = secondLower
                            } else {
                                Logger2.pairError(firstChar, "Invalid Maidenhead subsquare pair: ", secondChar)
                                return null
                            }
                        }
                    } else {
                        val firstUpper = Character.toUpperCase(firstChar)
                        val secondUpper = Character.toUpperCase(secondChar)
                        if ('A' <= firstUpper && firstUpper < 'S' && 'A' <= secondUpper && secondUpper < 'S') {
                            cs[0] = firstUpper
                            cs[1] = secondUpper
                        } else {
                            Logger2.pairError(firstChar, "Invalid Maidenhead field pair: ", secondChar)
                            return null
                        }
                    }
                }
                return String(cs)
            }
            Failures.invalidInput(sequence, "Invalid Maidenhead locator length: ")
            return null
        }

        @JvmStatic
        fun parseLocator(s: String): CartesianPoint? {
            val pattern = CartesianPoint.gridPattern.value
            val sequence = Strings.trim(s)
            // Whitespace runs are collapsed to one space and the text is upper-cased with
            // Locale.ROOT. This way the device locale cannot change letters before matching.
            val normalized = Coordinate.whitespacePattern.value.replaceAll2(sequence, " ").uppercase(Locale.ROOT)
            val match = pattern.matchEntire(normalized)
            if (match != null) {
                val groups = match.groups
                var firstLetter = groups.group(1)?.value
                var secondLetter = groups.group(2)?.value
                val altFirstLetter = groups.group(5)?.value

                // With no letter groups the input is a plain numeric pair. Groups 3 and 4 are then
                // used directly, with no grid offset.
                if (firstLetter == null && secondLetter == null && altFirstLetter == null) {
                    val xGroup = groups.group(3)!!
                    val x = xGroup.value.toDouble()
                    val yGroup = groups.group(4)!!
                    val y = yGroup.value.toDouble()
                    return CartesianPoint(x, y)
                }

                if (firstLetter == null) firstLetter = altFirstLetter!!
                val first = firstLetter[0]
                if (secondLetter == null) secondLetter = groups.group(6)!!.value
                val second = secondLetter!![0]
                // Letter indices skip 'I', so letters after 'H' move down by one.
                var firstIndex = first.code - 65
                var secondIndex = second.code - 65
                if (firstIndex > 7) firstIndex = first.code - 66
                if (secondIndex > 7) secondIndex = second.code - 66
                // Column and row indices from the two letters. For "TQ", T gives 18 and Q gives
                // 15, so xBase = (18-2)%5*5 = 5, xIndex = 15%5+5 = 5, and yIndex = 19-3*5-3 = 1.
                val xBase = (firstIndex - 2) % 5 * 5
                val xIndex = secondIndex % 5 + xBase
                val yIndex = (19.0 - Math.floor(firstIndex / 5.0) * 5.0 - Math.floor(secondIndex / 5.0)).toInt()
                val digits = groups.group(7)?.value
                val xDigits: String
                val yDigits: String
                if (digits != null) {
                    // The digit run is split in half. "1234" gives x "12" and y "34", and an odd
                    // length gives y the extra digit: "12345" gives "12" and "345".
                    xDigits = digits.substring(0, digits.length / 2)
                    yDigits = digits.substring(digits.length / 2)
                } else {
                    xDigits = groups.group(3)!!.value
                    yDigits = groups.group(4)!!.value
                }
                val x = parseCoordinate(xIndex, xDigits)
                val y = parseCoordinate(yIndex, yDigits)
                return CartesianPoint(x, y)
            } else {
                Checks.fail()
                return null
            }
        }

        @JvmStatic
        fun parseCoordinate(gridIndex: Int, s: String): Double {
            val dot = Strings.indexOfChar(s, '.', 0, 6)
            val integerLength = if (dot >= 0) dot else s.length
            // The integer part must have 1 to 5 digits. Anything else goes to
            // Failures.illegalArgument, and 0.0 is returned only if that call returns.
            if (1 <= integerLength && integerLength < 6) {
                if (dot >= 0) {
                    // The integer digits are reversed before the grid index is put in front, and
                    // the fraction is kept as it is. For gridIndex 5 and "123.4" this gives
                    // 5321.4.
                    return (gridIndex.toString() + Strings.reverse(s.substring(0, dot)) + s.substring(dot)).toDouble()
                }
                return (gridIndex.toString() + Strings.reverse(s)).toDouble()
            }
            Failures.illegalArgument("Failed requirement.")
            return 0.0
        }
    }

    override fun copyRange(bs: ByteArray, start: Int, length: Int): ByteArray {
        val copy = ByteArray(length)
        // System.arraycopy throws if start+length runs past bs.
        System.arraycopy(bs, start, copy, 0, length)
        return copy
    }

    override fun onRestoreState(bundle: Bundle?) {}

    override fun applyFlags(flags: IntArray) {}

    override fun getAmount(): Int = 1
    override fun getType(): String = ""

    override fun byteAt(source: se4, index: Int): Byte = source.a(index)

    override fun subByteString(source: se4, start: Int, end: Int): se4 {
        // Requires 0 <= start <= end <= size, otherwise IndexOutOfBoundsException. The copy covers
        // [start, end).
        if (start < 0 || start > end) throw IndexOutOfBoundsException()
        val bytes = source.a
        if (end <= bytes.size) {
            if (start > end || end > bytes.size) throw IndexOutOfBoundsException()
            val copy = se4.a(bytes, start, end - start)
            return se4(copy)
        }
        throw IndexOutOfBoundsException()
    }

    override fun logResult(code: Int, serializable: Serializable?) {
        val s = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged. For those, serializable must be a Throwable or null,
        // or the cast throws ClassCastException.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", s, serializable as Throwable?)
        }
    }

    override fun onScrollProgress(i: Int, i1: Int, i2: Int, i3: Int) {}

    override fun onScrollLimit(i: Int, i1: Int, i2: Int, z: Boolean) {}

    /**
     * Unknown numbers map to g20.UNRECOGNIZED, never null.
     */
    override fun get2(number: Int): Any? = (g20.a(number)) ?: g20.UNRECOGNIZED

    suspend fun fetchWithRetry(timeoutMillis: Long, block: Converter): Any? {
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
            val container = ra3(Objects.requireNonNull(context), config)
            container.addView(view)
            adContainer = container
        } else {
            val switched = Coroutines.switchContext(dispatcher, ck(source, null, 19))
            adContainer = switched as ra3
        }
        val wrapped = rp(source, adContainer)
        return WrappedAdView(wrapped)
    }

    // Retries while the lock reports a deadlock, doubling the wait each time.
    @Throws(IOException::class)
    suspend fun lockFile(stream: FileOutputStream): FileLock {
        val output: FileOutputStream = stream
        var delayMillis = 10L
        // Waits of 10, 20, ... up to 40960 ms give 13 retries, about 82 s in total. After that,
        // one last lock attempt is made and its exception propagates.
        while (delayMillis <= 60000L) {
            try {
                // This is an exclusive lock over the whole file range.
                return output.channel.lock(0L, Long.MAX_VALUE, false)
            } catch (e: IOException) {
                val message = e.message
                // Only the deadlock message is retried; any other IOException is rethrown at once.
                if (message != null && Strings.contains(message, "Resource deadlock would occur", false)) {
                    Suspensions.pause(delayMillis)
                    delayMillis *= 2
                    continue
                }
                throw e
            }
        }
        return output.channel.lock(0L, Long.MAX_VALUE, false)
    }
}
