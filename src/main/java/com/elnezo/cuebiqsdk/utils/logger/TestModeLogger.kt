/*
 * Builds its tag once, at construction. logInfo goes to Log.i and logRelevantError to Log.e, with
 * the optional throwable passed straight through.
 */
package com.elnezo.cuebiqsdk.utils.logger

import android.content.Context
import android.util.Log

/** Writes the beta-test-mode log to the Android log, tagged with the app's package. */
class TestModeLogger(context: Context) : TestLogger {
    private val tag = "ElnezoSDK-test:" + context.packageName

    override fun logInfo(message: String) {
        Log.i(tag, message)
    }

    override fun logRelevantError(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
