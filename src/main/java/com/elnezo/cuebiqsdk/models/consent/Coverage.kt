/*
 * Models server coverage as open or closed, each with the time of the next check. A closed
 * coverage dated at the epoch makes the next check due at once.
 */
package com.elnezo.cuebiqsdk.models.consent

import java.util.Date

/** Whether the server covers the user (open) or not (closed), and when to ask it again. */
sealed class Coverage {
    /**
     * Both cases carry it, so callers can read it without first checking which case they have.
     */
    abstract val requestNextAt: Date

    data class Closed(override val requestNextAt: Date) : Coverage()

    data class Open(override val requestNextAt: Date) : Coverage()

    /**
     * Date(0L) is the 1970 epoch, earlier than any current clock, so a check comparing against now
     * finds it due.
     */
    companion object {
        /** Closed, and due to be asked again at once. */
        fun closedWithRequestNextAtInThePast(): Coverage = Closed(Date(0L))
    }
}
