/*
 * Holds what was last pulled from the server, with an empty starting value.
 */
package com.elnezo.cuebiqsdk.models.settings

import java.util.Date

/** Settings pulled from the server: their ETag and when to pull them again. */
data class SDKSettings(val eTag: String?, val nextSettingsAPICallAt: Date) {
    /**
     * Date(0L) is the epoch, earlier than the current time, so the first settings pull counts as
     * due immediately.
     */
    companion object {
        /** Nothing pulled yet: no ETag, due at once. */
        val default = SDKSettings(null, Date(0L))
    }
}
