package net.peltetix.compass.support

import dramerex.l2
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.view.Surface
import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.HashSet
import net.peltetix.compass.support.a84
import net.peltetix.compass.support.at2
import net.peltetix.compass.support.bf2
import net.peltetix.compass.support.bo3
import net.peltetix.compass.support.e6
import net.peltetix.compass.support.e61
import net.peltetix.compass.support.fp1
import net.peltetix.compass.support.hb1
import net.peltetix.compass.support.jg1
import net.peltetix.compass.support.kv3
import net.peltetix.compass.support.lg1
import net.peltetix.compass.support.md3
import net.peltetix.compass.support.o12
import net.peltetix.compass.support.pi1
import net.peltetix.compass.support.q12
import net.peltetix.compass.support.qi1
import net.peltetix.compass.support.s12
import net.peltetix.compass.support.t6
import net.peltetix.compass.support.tn0
import net.peltetix.compass.support.ub3
import net.peltetix.compass.support.x23
import net.peltetix.compass.support.yp
import net.peltetix.compass.support.yx2

/**
 * The defaults describe empty metadata: zero entries, null lookups, and index reads that throw.
 */
abstract class SdkUtils {

    open fun getIntValue(): Int? {
        return null
    }

    open fun getImmediateResult(context: Context, input: Any?): bf2? {
        return null
    }

    open fun keyAt(index: Int): kv3 {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }
    open fun count(): Int {
        return 0
    }

    open fun valueAt(index: Int): Any {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }

    open fun get(key: kv3): Any? {
        return null
    }
    abstract fun createIntent(context: Context, intent: Any?) : Intent
    abstract fun getDescriptor(): o12
    abstract fun parseResult(intent: Intent, resultCode: Int): Any?

    companion object {
        @JvmField
        val kmsAeadSerializer: s12 =
            s12(
                qi1::class.java,
                e61(16)
            )
        // Both parsers are registered under the same KmsAeadKey type URL.
        @JvmField
        val kmsAeadParser: q12 =
            q12(
                "type.googleapis.com/google.crypto.tink.KmsAeadKey",
                e61(17)
            )
        @JvmField
        val kmsAeadKeySerializer: lg1 =
            lg1(
                pi1::class.java,
                e61(18)
            )
        @JvmField
        val kmsAeadKeyParser: jg1 =
            jg1(
                "type.googleapis.com/google.crypto.tink.KmsAeadKey",
                e61(19)
            )
        @JvmField
        val defaultFactory: ub3 =
            ub3(4)
        @JvmField
        val defaultConverter: bo3 =
            bo3(8)

        @JvmStatic
        fun hashWithSeed(obj: JsonObject, seed: Int): Int {
            // Int arithmetic wraps on overflow. For example, hash 10 and seed 2 give 372.
            return (obj.hashCode() + seed) * 31
        }

        @JvmStatic
        fun buildCacheKey(info: l2?, type: Int, duration: Long, suffix: Int?): String {
            // Type 0 is rejected before the null check, so it throws even when info is null.
            if (type == 0) {
                throw NullPointerException()
            }
            if (info == null) {
                return ""
            }
            val extra = info.n0
            val prefix = info.n
            // Maps the type to the number written into the key.
            val typeCode = when (type) {
                1 -> 0
                2 -> 1
                3 -> 2
                4 -> 3
                5 -> 4
                6 -> 5
                7 -> 6
                8 -> 8
                9 -> 9
                else -> throw NullPointerException()
            }
            val wholeDuration = tn0.e(duration)
            var key = "$prefix.$typeCode.$wholeDuration"
            // The suffix is appended only when extra is non-empty. For example, prefix "ad", type
            // 3, whole duration 30, extra "x" and suffix 5 give "ad.2.30.x.5".
            if (extra.length > 0) {
                key = "$key.$extra"
                if (suffix != null) {
                    return "$key.$suffix"
                }
            }
            return key
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            // Lookup order is the exact name, then the backtick-quoted name, then a suffix match
            // on API 25 and lower.
            var columnIndex: Int = cursor.getColumnIndex(name);
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("`$name`")
                if (columnIndex < 0) {
                    columnIndex = -1
                    // On API 25 and lower, also match column names that end with the name.
                    if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                        val columnNames: Array<String> = cursor.getColumnNames()
                        val dotSuffix = ".$name"
                        val quotedSuffix = md3.f('`', ".", name)
                        for (index in columnNames.indices) {
                            val column = columnNames[index]
                            // The column must be at least two characters longer than name, so
                            // "t.id" matches "id" through ".id".
                            if (column.length >= name.length + 2 &&
                                (at2.Q(column, dotSuffix, false) || column[0] == '`' && at2.Q(column, quotedSuffix, false))
                            ) {
                                columnIndex = index
                                break
                            }
                        }
                    }
                }
            }
            if (columnIndex >= 0) {
                return columnIndex
            }
            // Listing the columns is best effort. If it fails, the message says "unknown".
            var available = "unknown";
            try {
                val columnNames: Array<String> = cursor.getColumnNames();
                available = columnNames.joinToString(", ");
            }
            catch (e : Exception) {
                // No - ops;
            }
            yp.o(
                "column '$name' does not exist. Available columns: $available"
            )
            // Reached only if yp.o returns, and callers then get column 0.
            return 0;
        }

        @JvmStatic
        fun getCameraOrientation(degrees: Int, baseDegrees: Int, reverse: Boolean): Int {
            val result: Int
            if (reverse) {
                // Adding 360 keeps the result non-negative for inputs in 0..359. For example, base
                // 90 and degrees 270 give 180 when reversed and 0 forward.
                result = (baseDegrees - degrees + 360) % 360
            } else {
                result = (baseDegrees + degrees) % 360
            }
            if (x23.v(2, x23.D("CameraOrientationUtil"))) {
                x23.D("CameraOrientationUtil")
            }
            return result
        }

        @JvmStatic
        fun hashIterable(set: hb1<*>): Int {
            // This is the sum of element hashes, with nulls counting as 0. Order does not matter
            // and overflow wraps.
            var hash = 0
            for (obj in set) {
                val hashCode = if (obj != null) obj.hashCode() else 0
                hash = hash + hashCode
            }
            return hash
        }

        @JvmStatic
        suspend fun invokeWithRecovery(receiver: yx2, block: suspend yx2.(Throwable?) -> Unit, value: Throwable?) {
            try {
                block(receiver, value)
            } catch (actual: Throwable) {
                // The block's exception is always rethrown. When it differs from value, the two
                // are passed to a84.e first.
                if (value != null && value !== actual) {
                    a84.e(actual, value)
                }
                throw actual
            }
        }

        @JvmStatic
        fun newHashSetWithExpectedSize(expectedSize: Int): HashSet<Any?> {
            // Below 3, fp1.h checks expectedSize and the capacity is size + 1. From 3 up it is
            // size / 0.75 rounded up, so 6 gives 8. From 2^30 the capacity is Int.MAX_VALUE.
            val expectedUpperBound: Int = if (expectedSize < 3) {
                fp1.h(expectedSize, "expectedSize")
                expectedSize + 1
            } else {
                if (expectedSize < 1073741824) Math.ceil(expectedSize / 0.75).toInt() else Int.MAX_VALUE
            }
            return HashSet(expectedUpperBound)
        }

        @JvmStatic
        fun surfaceRotationToDegrees(rotation: Int): Int {
            return when (rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> {
                    // Unknown rotations are passed to yp.o and then map to 0.
                    yp.o(
                        "Unsupported surface rotation: $rotation"
                    )
                    0
                }
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun variantToOutputFormat(variant: t6): e6 {
            // Only t6.k and t6.l can be serialized. Any other variant throws
            // GeneralSecurityException.
            if (variant === t6.k) {
                return e6.B
            }
            if (variant !== t6.l) {
                throw GeneralSecurityException("Unable to serialize variant: $variant")
            }
            return e6.D
        }

        @JvmStatic
        fun requireDirectBuffer(buffer: ByteBuffer) {
            if (buffer.isDirect) {
                return
            }
            // Heap-backed buffers are reported through yp.o.
            yp.o("byteBuffer must be a direct ByteBuffer.")
        }

    }
}
