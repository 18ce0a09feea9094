/*
 * Registers and removes PendingIntent-driven location updates on the fused location client,
 * converting the XLocationRequest with toFusedLocationRequest before registering. Removal takes
 * only the PendingIntent, with no request.
 */
package io.vallelin.location.gms.flp

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XPendingIntentLocationProvider

class FusedPendingIntentLocationProvider(val context: Context,
                                         val fusedLocationProvider: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)): XPendingIntentLocationProvider<Void> {

    override suspend fun requestLocationUpdates(xLocationRegisterRequest: XLocationRequest, xPendingIntent: PendingIntent): Task<Void> {

        val fusedLocationRequest = xLocationRegisterRequest.toFusedLocationRequest()

        // The Play Services Task is returned as is, without being awaited, so success or failure
        // shows only on that Task.
        return fusedLocationProvider.requestLocationUpdates(fusedLocationRequest, xPendingIntent)
    }

    override suspend fun removeLocationUpdates(xPendingIntent: PendingIntent): Task<Void> {

        return fusedLocationProvider.removeLocationUpdates(xPendingIntent)
    }
}
