/*
 * Holds a message plus an optional throwable, and counts as successful exactly when the throwable
 * is null.
 */
package io.vallelin.locs.initialize.debug

data class DebugResult(val infoMessage: String,
                       val throwable: Throwable? = null) {

    fun successful(): Boolean {
        return throwable == null
    }

    fun notSuccessful(): Boolean {
        return !successful()
    }

}
