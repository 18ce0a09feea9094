/*
 * Declares the broadcast receiver class referred to by name elsewhere; its onReceive returns
 * without acting on the intent.
 */
package com.elnezo.cuebiqsdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The collection receiver whose PendingIntent (request code 100) Contextual looks up to tell
 * whether collection is attached. Nothing in this build creates that PendingIntent, so no
 * broadcast reaches it.
 */
class CoverageReceiver : BroadcastReceiver() {
    /**
     * No action is taken and the intent is not read.
     */
    override fun onReceive(context: Context, intent: Intent) {
    }
}
