/*
 * Models the advertising id as present with its tracking status or absent; the factory maps a null
 * id to absent.
 */
package com.elnezo.cuebiqsdk.models.consent

/** The Google advertising id: available with its tracking status, or unavailable. */
sealed class GAID {

    /**
     * status is Disabled when the user limited ad tracking.
     */
    data class Available(val gaid: String, val status: Status) : GAID()

    data object Unavailable : GAID()

    enum class Status {
        Enabled,
        /** The user limited ad tracking. */
        Disabled;

        companion object {
            /**
             * true, meaning tracking is limited, maps to Disabled; false maps to Enabled.
             */
            fun getGaidStatus(isTrackingLimited: Boolean): Status = if (isTrackingLimited) Disabled else Enabled
        }
    }

    companion object {
        /** A null id (the user reset or deleted it) gives Unavailable. */
        fun available(gaid: String?, status: Status): GAID = if (gaid != null) Available(gaid, status) else Unavailable
        fun unavailable(): GAID = Unavailable
    }
}
