/*
 * Implemented by TestModeLogger; throwable defaults to null for callers that have none.
 */
package com.elnezo.cuebiqsdk.utils.logger

/** The beta-test-mode log. */
interface TestLogger {
    fun logInfo(message: String)
    fun logRelevantError(message: String, throwable: Throwable? = null)
}
