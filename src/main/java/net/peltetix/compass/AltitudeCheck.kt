/*
 * Adds no checks of its own. Every caller gets the same enqueueLocationWork call with both boolean
 * arguments false, so changing those arguments changes it for all callers at once.
 */
package net.peltetix.compass

import android.content.Context

/**
 * The altitude check of CheckAltitudeWk, AltitudeBr and the init provider's start-up task: asks
 * for a fresh location and its elevation through the app's own path for that outside the main
 * screen, the widget's one-off location job (LocationWorkScheduler: one fix, elevation resolved,
 * saved, widget updated). Without a placed widget it queues nothing.
 */
fun checkAltitude(context: Context) {
    LocationWorkScheduler.enqueueLocationWork(context, false, false)
}
