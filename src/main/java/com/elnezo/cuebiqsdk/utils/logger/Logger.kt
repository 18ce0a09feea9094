/*
 * Levels compare by declaration order, with NONE lowest and INFO highest, so a logger prints every
 * call at or below its level. For example, WARN prints warn and error, and NONE prints nothing.
 * internalLogger is fixed to NONE and publisherLogger to INFO.
 */
package com.elnezo.cuebiqsdk.utils.logger

import android.util.Log

enum class LogLevel { NONE, ERROR, WARN, INFO }

/** Internal (SDK-debug) logging is off in this build. */
val INTERNAL_LOG_LEVEL: LogLevel = LogLevel.NONE

/** Writes to the Android log under [tag], up to [level]. */
class Logger(private val tag: String, private val level: LogLevel) {
    fun debug(message: String) {
        // debug uses the INFO threshold, since there is no separate debug level.
        if (level >= LogLevel.INFO) Log.d(tag, message)
    }

    fun info(message: String) {
        if (level >= LogLevel.INFO) Log.i(tag, message)
    }

    fun warn(message: String) {
        if (level >= LogLevel.WARN) Log.w(tag, message)
    }

    fun error(message: String, throwable: Throwable? = null) {
        if (level >= LogLevel.ERROR) Log.e(tag, message, throwable)
    }
}

fun internalLogger(tag: String): Logger = Logger(tag, INTERNAL_LOG_LEVEL)

fun publisherLogger(tag: String): Logger = Logger(tag, LogLevel.INFO)
