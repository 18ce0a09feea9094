/*
 * ServiceHelper reads grid references: parse sends kind 0 to a Maidenhead locator parser that
 * builds a GeohashCell, and sends every other kind to an OSGB parser that builds an
 * OsgbCoordinate. The companion's locator helpers work as a chain: parseLocator splits the letters
 * and digits, then passes each axis to parseCoordinate. normalizeLocator checks and re-cases
 * Maidenhead pairs for parseAdUrl. Other companion helpers edit ad URLs, pull regex groups, hash
 * strings with MD5 and build the elevation client. The instance methods add a coroutine file lock
 * with back-off, a result-code logger and empty callbacks.
 */
package net.peltetix.compass.support

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log

import com.google.gson.GsonBuilder

import kotlinx.coroutines.delay

import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.math.BigInteger
import java.nio.channels.FileLock
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import org.json.JSONObject

// kind tells which variant this instance was created as; parse() reads it to choose the locator format.
class ServiceHelper(@JvmField val kind: Byte) : CoordinateReader {

    /**
     * Always sets kind to 5, so parse takes the OSGB branch; org.json opt getters return defaults
     * for missing keys instead of throwing, and the values read here are not stored.
     */
    constructor(obj: JSONObject) : this(5) {
        obj.optString("billingPeriod")
        obj.optString("priceCurrencyCode")
        obj.optString("formattedPrice")
        obj.optLong("priceAmountMicros")
        obj.optInt("recurrenceMode")
        obj.optInt("billingCycleCount")
    }

    /**
     * A prefixed input is stripped and trimmed and may be a bare two-letter field, while
     * unprefixed input needs at least four characters; invalid input makes normalizeLocator throw
     * IllegalArgumentException.
     */
    fun parseAdUrl(s: String): GeohashCell {
        val cleaned = Coordinate.normalize(s)
        val pattern = GeohashCell.prefixPattern
        val prefixed = pattern.containsMatchIn(cleaned)
        val locator = normalizeLocator(if (prefixed) pattern.replaceFirst(cleaned, "").trim() else cleaned, prefixed)
        return GeohashCell(locator)
    }

    override fun parse(s: String): Coordinate {
        // parseLocator either returns a value or throws, so the !! cannot fail on its result.
        return when (kind) {
            0.toByte() -> parseAdUrl(s)
            else -> parseLocator(s)!!
        }
    }

    companion object {

        @JvmField
        var instance: ServiceHelper? = null

        // Inserts the "ms" parameter in front of an existing adurl parameter, otherwise appends it.
        @JvmStatic
        fun addMsQueryParam(uri: Uri, ms: String): Uri {
            val url = uri.toString()
            // "&adurl" is looked for first, so "?adurl=" is used only when no "&adurl" occurs
            // anywhere in the URL.
            var insertAt = url.indexOf("&adurl")
            if (insertAt == -1) {
                insertAt = url.indexOf("?adurl=")
            }
            return if (insertAt != -1) {
                // Keeps the character at insertAt ('&' or '?'), so "h?x=1&adurl=y" with ms "7"
                // becomes "h?x=1&ms=7&adurl=y", and "h?adurl=y" becomes "h?ms=7&adurl=y".
                Uri.parse(StringBuilder(url.length + 2 + ms.length + 2).append(url.substring(0, insertAt + 1)).append("ms=").append(ms).append("&").append(url.substring(insertAt + 1)).toString())
            } else {
                uri.buildUpon().appendQueryParameter("ms", ms).build()
            }
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // 0 equals PackageManager.PERMISSION_GRANTED, so any denied result gives false.
            return context.checkSelfPermission(permission) == 0
        }

        @JvmStatic
        fun findFirstGroup(regex: String, input: String): String? {
            // The regex is compiled on every call and only its first match is examined; for
            // "(a)?(b+)" on "bb", group 1 is null and "bb" is returned, and null comes back when
            // nothing matches or every group is blank.
            val pattern = Pattern.compile(regex)
            val matcher: Matcher = pattern.matcher(input)
            if (matcher.find()) {
                for (i in 1..matcher.groupCount()) {
                    val value = matcher.group(i)
                    if (value != null && value.isNotBlank()) return value
                }
            }
            return null
        }

        @JvmStatic
        fun md5Hex(s: String): String? {
            // Returns null only if MD5 is unavailable on both attempts; bytes use the platform
            // default charset, so non-ASCII input can hash differently across devices.
            for (i in 0 until 2) {
                try {
                    val args = arrayOfNulls<Any>(1)
                    val digest = MessageDigest.getInstance("MD5")
                    val bytes = s.toByteArray(Charset.defaultCharset())
                    digest.update(bytes)
                    val locale = Locale.US
                    // The signum 1 makes the digest a positive number, and "%032X" restores
                    // leading zeros, giving exactly 32 uppercase hex digits.
                    args[0] = BigInteger(1, digest.digest())
                    return String.format(locale, "%032X", *Arrays.copyOf(args, 1))
                } catch (e: NoSuchAlgorithmException) { }
            }
            return null
        }

        /** The elevation web API client; every request carries the API key and times out after 10 s. */
        @JvmStatic
        fun create(s: String): ElevationApi {
            val client = OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).addInterceptor(RequestInterceptor(s)).build()
            // Lenient Gson accepts JSON that strict parsing would reject.
            val gson = GsonBuilder().setLenient().create()
            // The base URL is a config value read like the API key; empty means the default host.
            val baseUrl = (RemoteConfig.INSTANCE.get() as RemoteConfig).getString("elevation_api_url")
            // Retrofit rejects a base URL whose path does not end in '/', so the configured value
            // must end with a slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(if (baseUrl == "") "https://api.example/" else baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            return ElevationApi(retrofit.create(ElevationService::class.java))
        }

        @JvmStatic
        fun normalizeLocator(sequence: CharSequence, allowShort: Boolean): String? {
            val trimmed = sequence.trim()
            val length = trimmed.length
            // Accepted lengths are even values up to 10: 2 to 10 when allowShort, otherwise 4 to
            // 10; a blank-padded input is judged after trimming.
            if ((if (allowShort) 2 else 4) <= length && length < 11 && length % 2 == 0) {
                val cs = CharArray(length)
                val pairs = length / 2
                for (pair in 0 until pairs) {
                    val first = pair shl 1
                    val firstChar = trimmed[first]
                    val second = first + 1
                    val secondChar = trimmed[second]
                    if (pair != 0) {
                        // Pair 0 is the field (A–R, forced upper case), pairs 1 and 3 are digits
                        // ('0' up to ':' excluded), pairs 2 and 4 are letters a–x forced lower
                        // case; "jo65HX" becomes "JO65hx".
                        if (pair == 1 || pair == 3) {
                            if ('0' > firstChar || firstChar >= ':' || '0' > secondChar || secondChar >= ':') {
                                throw IllegalArgumentException("Invalid Maidenhead digit pair: $firstChar$secondChar")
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
                                throw IllegalArgumentException("Invalid Maidenhead subsquare pair: $firstChar$secondChar")
                            }
                        }
                    } else {
                        val firstUpper = Character.toUpperCase(firstChar)
                        val secondUpper = Character.toUpperCase(secondChar)
                        if ('A' <= firstUpper && firstUpper < 'S' && 'A' <= secondUpper && secondUpper < 'S') {
                            cs[0] = firstUpper
                            cs[1] = secondUpper
                        } else {
                            throw IllegalArgumentException("Invalid Maidenhead field pair: $firstChar$secondChar")
                        }
                    }
                }
                // Every path either returns this array or throws, so null is never returned.
                return String(cs)
            }
            throw IllegalArgumentException("Invalid Maidenhead locator length: $sequence")
        }

        @JvmStatic
        fun parseLocator(s: String): OsgbCoordinate? {
            val pattern = OsgbCoordinate.PATTERN.value
            val sequence = s.trim()
            // Upper-casing with Locale.ROOT keeps letter matching independent of the device
            // locale.
            val normalized = Coordinate.CONVERTER.value.replace(sequence, " ").uppercase(Locale.ROOT)
            val match = pattern.matchEntire(normalized)
            if (match != null) {
                val groups = match.groups
                var firstLetter = groups.get(1)?.value
                var secondLetter = groups.get(2)?.value
                val altFirstLetter = groups.get(5)?.value

                // With no letter groups present, groups 3 and 4 are full numeric easting and
                // northing.
                if (firstLetter == null && secondLetter == null && altFirstLetter == null) {
                    val xGroup = groups.get(3)!!
                    val x = xGroup.value.toDouble()
                    val yGroup = groups.get(4)!!
                    val y = yGroup.value.toDouble()
                    return OsgbCoordinate(x, y)
                }

                // The two letters come from groups 1 and 2 or from groups 5 and 6, depending on
                // which form the pattern matched.
                if (firstLetter == null) firstLetter = altFirstLetter!!
                val first = firstLetter[0]
                if (secondLetter == null) secondLetter = groups.get(6)!!.value
                val second = secondLetter!![0]
                // Letter indices skip 'I', so letters after 'H' move down by one.
                var firstIndex = first.code - 65
                var secondIndex = second.code - 65
                if (firstIndex > 7) firstIndex = first.code - 66
                if (secondIndex > 7) secondIndex = second.code - 66
                // For "TQ": T gives 19, then 18, Q gives 16, then 15; xBase is (16 % 5) * 5 = 5,
                // xIndex is 0 + 5 = 5, and yIndex is 19 - 15 - 3 = 1, so the square is (5, 1);
                // "SV" gives (0, 0).
                val xBase = (firstIndex - 2) % 5 * 5
                val xIndex = secondIndex % 5 + xBase
                val yIndex = (19.0 - Math.floor(firstIndex / 5.0) * 5.0 - Math.floor(secondIndex / 5.0)).toInt()
                val digits = groups.get(7)?.value
                val xDigits: String
                val yDigits: String
                if (digits != null) {
                    // Digits are split in half with the extra one going to y when the count is
                    // odd; "12345678" gives "1234" and "5678", and with xIndex 5, "1234" becomes
                    // 512340.
                    xDigits = digits.substring(0, digits.length / 2)
                    yDigits = digits.substring(digits.length / 2)
                } else {
                    xDigits = groups.get(3)!!.value
                    yDigits = groups.get(4)!!.value
                }
                val x = parseCoordinate(xIndex, xDigits)
                val y = parseCoordinate(yIndex, yDigits)
                return OsgbCoordinate(x, y)
            } else {
                throw IllegalArgumentException("Invalid OSGB coordinates: $s")
            }
        }

        @JvmStatic
        fun parseCoordinate(gridIndex: Int, s: String): Double {
            val dot = s.indexOf('.')
            // integerLength counts the digits before any dot, or the whole string when there is
            // none.
            val integerLength = if (dot >= 0) dot else s.length
            // The integer part must have 1 to 5 digits; anything else is rejected.
            if (1 <= integerLength && integerLength < 6) {
                if (dot >= 0) {
                    // The integer digits are padded to five places (metres in the 100 km square)
                    // before the grid index is put in front, and the fraction is kept as it is.
                    // For gridIndex 5 and "123.4" this gives 512300.4.
                    return (gridIndex.toString() + s.substring(0, dot).padEnd(5, '0') + s.substring(dot)).toDouble()
                }
                // With gridIndex 1 and "234" this gives 123400.
                return (gridIndex.toString() + s.padEnd(5, '0')).toDouble()
            }
            throw IllegalArgumentException("Failed requirement.")
        }
    }

    fun copyRange(bs: ByteArray, start: Int, length: Int): ByteArray {
        // Throws if length is negative or start plus length runs past the end of bs.
        val copy = ByteArray(length)
        System.arraycopy(bs, start, copy, 0, length)
        return copy
    }

    /**
     * Empty body; calling it has no effect, like the other empty callbacks below.
     */
    fun onRestoreState(bundle: Bundle?) {}

    fun applyFlags(flags: IntArray) {}

    /**
     * Both values are fixed and do not depend on kind.
     */
    fun getAmount(): Int = 1
    fun getType(): String = ""

    fun logResult(code: Int, serializable: Serializable?) {
        // Codes outside the list, including 9, map to an empty name.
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
        // Only codes 6 to 8 are logged, at error level; for them the cast needs serializable to be
        // a Throwable or null, otherwise a ClassCastException is raised.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", s, serializable as Throwable?)
        }
    }

    fun onScrollProgress(i: Int, i1: Int, i2: Int, i3: Int) {}

    fun onScrollLimit(i: Int, i1: Int, i2: Int, z: Boolean) {}

    // Retries while the lock reports a deadlock, doubling the wait each time.
    @Throws(IOException::class)
    suspend fun lockFile(stream: FileOutputStream): FileLock {
        val output: FileOutputStream = stream
        var delayMillis = 10L
        // Waits are 10, 20, 40 and so on up to 40960 ms, so 13 attempts precede the final one,
        // with about 82 s of waiting in total; delay suspends the coroutine while lock itself
        // blocks the thread.
        while (delayMillis <= 60000L) {
            try {
                // Takes an exclusive lock over the whole file, from offset 0 to Long.MAX_VALUE.
                return output.channel.lock(0L, Long.MAX_VALUE, false)
            } catch (e: IOException) {
                val message = e.message
                if (message != null && message.contains("Resource deadlock would occur")) {
                    delay(delayMillis)
                    delayMillis *= 2
                    continue
                }
                // Any other IOException, or one with no message, is rethrown at once without
                // retrying.
                throw e
            }
        }
        // This last attempt is not caught, so a deadlock error here reaches the caller.
        return output.channel.lock(0L, Long.MAX_VALUE, false)
    }
}
