/*
 * Pairs an abstract base, whose open members return empty defaults, with a companion of unrelated
 * static helpers. A subclass must supply createIntent, getDescriptor and parseResult. Until they
 * are overridden, the metadata accessors behave as an empty collection: count() is 0, get returns
 * null, and keyAt or valueAt throw for every index. The helpers cover hashing, cursor column
 * lookup, rotation arithmetic, exception joining, set sizing and buffer checks.
 */
package net.peltetix.compass.support

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.view.Surface
import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.HashSet
import kotlin.addSuppressed
import kotlin.text.endsWith
import androidx.activity.result.contract.ActivityResultContract
import kotlin.require
import kotlin.collections.Set
import net.peltetix.compass.support.MetadataKey
import kotlin.collections.joinToString
import net.peltetix.compass.support.ParameterSet
import androidx.camera.core.Logger
import kotlin.IllegalArgumentException
import kotlinx.coroutines.flow.FlowCollector

abstract class SdkUtils {

    open fun getIntValue(): Int? {
        return null
    }

    open fun getImmediateResult(context: Context, input: Any?): ActivityResultContract.SynchronousResult<*>? {
        return null
    }

    open fun keyAt(index: Int): MetadataKey {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }
    open fun count(): Int {
        return 0
    }

    open fun valueAt(index: Int): Any {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }

    open fun get(key: MetadataKey): Any? {
        return null
    }
    abstract fun createIntent(context: Context, intent: Any?) : Intent
    abstract fun getDescriptor(): ParameterSet
    abstract fun parseResult(intent: Intent, resultCode: Int): Any?

    companion object {

        @JvmStatic
        fun hashWithSeed(obj: JsonObject, seed: Int): Int {
            // Adds seed to the object's hash before multiplying by 31, with Int overflow wrapping;
            // for example, a hash of 10 and a seed of 2 give 372.
            return (obj.hashCode() + seed) * 31
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            // Tries the plain name first, then the name wrapped in backticks, and on API 25 or
            // lower a suffix match; it throws only if all of these fail.
            var columnIndex: Int = cursor.getColumnIndex(name);
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("`$name`")
                if (columnIndex < 0) {
                    // Resets the index to -1 so that a failed suffix search, or no search at all,
                    // still leaves the check below false.
                    columnIndex = -1
                    // On API 25 and lower, also match column names that end with the name.
                    if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                        val columnNames: Array<String> = cursor.getColumnNames()
                        val dotSuffix = ".$name"
                        val quotedSuffix = ".$name`"
                        for (index in columnNames.indices) {
                            val column = columnNames[index]
                            // Requires at least one character before the dot, so for the name id a
                            // column needs 4 or more characters: t.id matches the dot suffix,
                            // `t.id` matches the quoted suffix because it starts with a backtick,
                            // and .id is rejected.
                            if (column.length >= name.length + 2 &&
                                (column.endsWith(dotSuffix, false) || column[0] == '`' && column.endsWith(quotedSuffix, false))
                            ) {
                                // The first matching column wins, even if a later one would also
                                // match.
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
            // The error message lists the available columns; if reading them throws, the message
            // says unknown instead.
            var available = "unknown";
            try {
                val columnNames: Array<String> = cursor.getColumnNames();
                available = columnNames.joinToString(", ");
            }
            catch (e : Exception) {
                // No - ops;
            }
            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: $available"
            )
        }

        @JvmStatic
        fun getCameraOrientation(degrees: Int, baseDegrees: Int, reverse: Boolean): Int {
            val result: Int
            if (reverse) {
                // 360 is added before the modulo so the result stays non-negative for inputs from
                // 0 to 359; for example, base 90 and degrees 270 give 180 here, and 0 on the other
                // branch.
                result = (baseDegrees - degrees + 360) % 360
            } else {
                result = (baseDegrees + degrees) % 360
            }
            // The check comes first so the message string is built only when verbose logging is on
            // for this tag.
            if (Logger.isVerboseEnabled("CameraOrientationUtil")) {
                Logger.d("CameraOrientationUtil", "getRelativeImageRotation: destRotationDegrees=$degrees, sourceRotationDegrees=$baseDegrees, isOppositeFacing=$reverse, result=$result")
            }
            return result
        }

        @JvmStatic
        fun hashIterable(set: Set<*>): Int {
            var hash = 0
            // Element hashes are summed, with null counted as 0, so the result does not depend on
            // iteration order; Int overflow wraps.
            for (obj in set) {
                val hashCode = if (obj != null) obj.hashCode() else 0
                hash = hash + hashCode
            }
            return hash
        }

        @JvmStatic
        suspend fun invokeWithRecovery(receiver: FlowCollector<*>, block: suspend FlowCollector<*>.(Throwable?) -> Unit, value: Throwable?) {
            try {
                // If block returns normally, value is neither thrown nor attached anywhere.
                block(receiver, value)
            } catch (actual: Throwable) {
                // The block's exception is always rethrown. When it differs from value, the two
                // are joined first.
                if (value != null && value !== actual) {
                    actual.addSuppressed(value)
                }
                throw actual
            }
        }

        @JvmStatic
        fun newHashSetWithExpectedSize(expectedSize: Int): HashSet<Any?> {
            // Below 3, expectedSize must not be negative and the capacity is size + 1. From 3 up it is
            // size / 0.75 rounded up, so 6 gives 8. From 2^30 the capacity is Int.MAX_VALUE.
            val expectedUpperBound: Int = if (expectedSize < 3) {
                require(expectedSize >= 0) { "expectedSize cannot be negative but was: $expectedSize" }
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
                    // Unknown rotations are rejected.
                    throw IllegalArgumentException(
                        "Unsupported surface rotation: $rotation"
                    )
                }
            }
        }

        @JvmStatic
        fun requireDirectBuffer(buffer: ByteBuffer) {
            // The buffer is only checked; its position, limit and contents are left unchanged.
            if (buffer.isDirect) {
                return
            }
            // Heap-backed buffers are rejected.
            throw IllegalArgumentException("byteBuffer must be a direct ByteBuffer.")
        }

    }
}
