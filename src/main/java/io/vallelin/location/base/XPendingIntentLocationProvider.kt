/*
 * Declares the contract for registering and removing location updates delivered through a
 * PendingIntent, plus a helper that turns a received Intent into an XLocationResult and falls back
 * to an empty result.
 */
package io.vallelin.location.base

import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task

/**
 * Defines all operations that are related with a (location based action driven by a) [PendingIntent].
 */
interface XPendingIntentLocationProvider<R> {

    suspend fun requestLocationUpdates(xLocationRegisterRequest: XLocationRequest, xPendingIntent: PendingIntent): Task<R>

    suspend fun removeLocationUpdates(xPendingIntent: PendingIntent): Task<R>

    companion object {
        fun extractLocationResult(intent: Intent): XLocationResult {
            // When the intent carries no result, or extraction yields null, the empty default
            // XLocationResultImp is returned instead.
            if (LocationResult.hasResult(intent)) {

                LocationResult.extractResult(intent)?.run {
                    return XLocationResultImp(this.locations, this.lastLocation)
                }
            }

            return XLocationResultImp()
        }
    }
}
