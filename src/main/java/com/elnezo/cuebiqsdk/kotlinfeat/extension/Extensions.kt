/*
 * Small shared helpers: a UTC time zone, exception-swallowing evaluation, a milliseconds
 * conversion and Base64 of UTF-8 text.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension

import android.util.Base64
import java.util.TimeZone

val UTC: TimeZone = TimeZone.getTimeZone("UTC")

/** The value of [block], or null when it throws. */
fun <T> nullableCatching(block: () -> T?): T? =
    try {
        // Null is returned both when the block yields null and when it throws an Exception.
        block()
    } catch (e: Exception) {
        null
    }

/**
 * Division by a Long widens the result and truncates toward zero: 1999 gives 1, and -1500 gives
 * -1.
 */
fun Int.millisToSeconds(): Long = this / 1000L

/**
 * NO_WRAP keeps the output on one line with no line breaks.
 */
fun String.toBase64(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
